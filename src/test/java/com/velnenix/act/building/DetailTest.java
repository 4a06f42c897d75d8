/*
 * Tests the listing detail screen opened through detail(sid) from Listings. It covers a listing
 * not yet stored locally, one already stored with a zero time, comment merging when another user
 * posts in between, and the server's message for an unknown sid. It also covers room-type paging,
 * the photo browser and picture saving, the commission and surroundings pages, dialing the sales
 * office, and the two share popups. Both share popups pass an ACTION_SEND intent through
 * WXEntryActivity or QQShareActivity. Checks read the screen's text views, the house info
 * service's local rows and the intents that taps start.
 */
package com.velnenix.act.building;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.Drive;
import com.velnenix.R;
import com.velnenix.act.ImageBrowserActivity;
import com.velnenix.act.MainTabActivity;
import com.velnenix.util.PictureUtils;
import com.velnenix.sns.qq.QQShareActivity;
import com.velnenix.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import stubserver.Store;
import uk.co.senab.photoview.PhotoView;

/** Detail, room types, photos, commission and surroundings, call, share. */
public class DetailTest extends Listings {
    @Test
    public void unstoredListingLoadsAndRefreshesItsParts() throws Exception {
        // Listing 2001 is not stored locally yet, so every part shown here comes from fetching it
        // on open.
        BuildingDetailActivity a = detail("2001");
        assertEquals("滨江·江南府", text(a, R.id.building_detail_desc_TV));
        assertEquals("32000元/㎡", text(a, R.id.building_refer_average_price_TV));
        assertEquals("报备客户", text(a, R.id.building_detail_add_customer_TV));
        assertEquals("江南物业", text(a, R.id.building_message_property_company_TV));
        assertEquals("沙盘图", text(a, R.id.building_detail_name_TV));
        // Both pictures of 2001 must now be kept locally by the house info service.
        assertEquals(2, a.getHouseInfoService().findNewhPicsBySid("2001").size());
        // The room names only appear in the view texts after the main-type tab is chosen.
        a.findViewById(R.id.building_detail_main_type_RB).performClick();
        String shown = Drive.texts(a);
        assertTrue(shown, shown.contains("A户型") && shown.contains("B户型"));
        a.findViewById(R.id.building_detail_comment_RB).performClick();
        shown = Drive.rows(a.findViewById(R.id.building_detail_comment_LV));
        // Comments 12 and 10 are shown but 9 is not, so the tab shows only a limited set of
        // later-numbered comments.
        assertTrue(shown, shown.contains("评论12") && shown.contains("评论10"));
        assertFalse(shown.contains("评论9"));
        Drive.tap(a.findViewById(R.id.building_detail_sell_point_RL));
        // Tapping the sell-point row expands its text to 500 lines.
        assertEquals(500, ((android.widget.TextView) a.findViewById(R.id.building_detail_sell_point_TV)).getMaxLines());
    }

    @Test
    public void olderCommentsStayWhenTwoUsersCommentInTurn() throws Exception {
        Drive.login("13800000001", "123456");
        BuildingDetailActivity a = detail("2001");
        // The local comment count for 2001 reaching 11 shows the post was stored.
        comment(a, R.id.building_detail_comment_post_LL, "我先说");
        Drive.until(() -> a.getHouseInfoService().getNewHcommCount("2001") == 11, 10000);
        // the second user comments from another phone
        Map<String, String> c = new HashMap<>(backend.store.find("comment", Store.eq("cid", "12")));
        String now = String.valueOf(System.currentTimeMillis() + 1000);
        c.put("cid", "14");
        c.put("content", "我也说");
        c.put("time", now);
        backend.store.insert("comment", c);
        // The listing's td and time move to the new comment's moment; the reopened detail is
        // expected to fetch comments again, which the wait below checks.
        Map<String, String> l = backend.store.find("listing", Store.eq("sid", "2001"));
        l.put("td", now);
        l.put("time", now);
        // Going home leaves the first detail screen before the listing is opened again.
        home();
        BuildingDetailActivity again = detail("2001");
        // Waits for the count to move off 11; 12 then means the other user's comment was added and
        // none of the older ones was lost.
        Drive.until(() -> again.getHouseInfoService().getNewHcommCount("2001") != 11, 10000);
        again.findViewById(R.id.building_detail_comment_RB).performClick();
        String shown = Drive.rows(again.findViewById(R.id.building_detail_comment_LV));
        assertTrue(shown, shown.contains("我也说") && shown.contains("我先说") && shown.contains("评论12"));
        assertEquals(12, again.getHouseInfoService().getNewHcommCount("2001"));
    }

    @Test
    public void unknownListingShowsTheServersMessage() throws Exception {
        // sid 9999 is in no listing row, so the screen shows the server's error text as a toast.
        Drive.open(new Intent(RuntimeEnvironment.getApplication(), BuildingDetailActivity.class).putExtra("sid", "9999"));
        Drive.until(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("楼盘不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedListingFetchesItsNewerParts() throws Exception {
        // Opening home stores listing 2002 with a parts time of 0, so the detail must fetch its
        // parts, which the checks below read.
        MainTabActivity main = home();
        assertNotNull(main.getHouseInfoService().findNewhInfoBySid("2002"));
        assertEquals(0, main.getHouseInfoService().findNewhDatsBySid("2002").getTime());
        BuildingDetailActivity a = detail("2002");
        assertEquals("湖畔物业", text(a, R.id.building_message_property_company_TV));
        assertEquals("效果图", text(a, R.id.building_detail_name_TV));
        assertEquals(1, a.getHouseInfoService().findNewhPicsBySid("2002").size());
        a.findViewById(R.id.building_detail_main_type_RB).performClick();
        assertTrue(Drive.texts(a).contains("湖景户型"));
    }

    @Test
    public void roomTypesPageThroughRooms() throws Exception {
        BuildingDetailActivity a = detail("2001");
        a.findViewById(R.id.building_detail_main_type_RB).performClick();
        LinearLayout room1 = (LinearLayout) a.findViewById(R.id.building_detail_main_type_room1_ll);
        // Tapping the first room's photo opens the room pager at that room; "1/2" is its page
        // indicator.
        Drive.tap(room1.findViewById(R.id.item_building_detail_room_photo_iv));
        MainHouseTypeActivity rooms = Drive.follow(a);
        assertTrue(Drive.texts(rooms).contains("1/2"));
        assertEquals("A户型", text(rooms, R.id.main_house_type_name_tv));
        ((ViewPager) rooms.findViewById(R.id.main_house_type_VP)).setCurrentItem(1);
        // settle(0) runs the queued page-change work before the name is read again.
        Drive.settle(0);
        assertEquals("B户型", text(rooms, R.id.main_house_type_name_tv));
        assertTrue(Drive.texts(rooms).contains("2/2"));
        assertEquals("四室两厅两卫，双阳台", text(rooms, R.id.main_house_type_describe_TV));
    }

    @Test
    public void photoBrowserPagesAndSavesThePressedPicture() throws Exception {
        BuildingDetailActivity a = detail("2001");
        ViewPager photos = (ViewPager) a.findViewById(R.id.building_detail_photos_vp);
        // The pager's adapter is set only once the pictures arrive, so the test waits for it.
        Drive.until(() -> photos.getAdapter() != null, 10000);
        assertEquals(2, photos.getAdapter().getCount());
        // Measures and lays the pager out at 480 by 300 so it has real children to tap.
        photos.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 480, 300);
        Drive.tap(photos.getChildAt(0));
        ImageBrowserActivity b = Drive.follow(a);
        ViewGroup dots = (ViewGroup) b.findViewById(R.id.show_picture_dot_LL);
        assertEquals(2, dots.getChildCount());
        ViewPager pager = (ViewPager) b.findViewById(R.id.show_picture_pagerview);
        pager.setCurrentItem(1);
        Drive.settle(0);
        // Dot state is read from the resource each background was created from: page 1 selected,
        // page 0 not.
        assertEquals(R.drawable.dot_unselected, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.dot_selected, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        // Runs over the page views the pager currently holds, each of which must show its picture
        // before it is pressed.
        for (int i = 0; i < pager.getChildCount(); i++) {
            PhotoView photo = (PhotoView) pager.getChildAt(i).findViewById(R.id.show_picture_item_photoview);
            Drive.until(() -> photo.getDrawable() != null, 10000);
            long t = android.os.SystemClock.uptimeMillis();
            // Only ACTION_DOWN is sent, so the press is held; settle lets the delayed press
            // handling run and show the save dialog.
            photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            Drive.settle(300);
            Drive.tap(ShadowDialog.getLatestDialog().findViewById(R.id.pw_save_picture_save_tv));
            String toast = ShadowToast.getTextOfLatestToast();
            assertTrue(toast, toast.startsWith("图片已保存到"));
            // The text after the prefix is the saved path, and the file there must not be empty.
            assertTrue(new File(toast.substring("图片已保存到".length())).length() > 0);
            // the bitmap the pressed page shows is the one written out
            String shown = shadowOf(((BitmapDrawable) photo.getDrawable()).getBitmap()).getDescription();
            // Robolectric's bitmap description records compress calls, which ties the written file
            // to the bitmap this page shows.
            assertTrue(shown, shown.endsWith("compressed as JPEG with quality 100"));
        }
    }

    @Test
    public void commissionAndSurroundings() throws Exception {
        BuildingDetailActivity a = detail("2001");
        Drive.tap(a.findViewById(R.id.building_detail_see_commission_ll));
        BuildingCommissionActivity c = Drive.follow(a);
        String shown = Drive.texts(c);
        // The commission page must list the deal commission, the viewing reward and the report's
        // validity.
        assertTrue(shown, shown.contains("成交佣金1%") && shown.contains("带看奖励500元") && shown.contains("报备有效期30天"));
        Drive.tap(a.findViewById(R.id.building_detail_surrounding_supporting_ll));
        PeripheralActivity p = Drive.follow(a);
        shown = Drive.texts(p);
        // Metro lines are joined with a ";" after each, including the last.
        assertTrue(shown, shown.contains("1号线;4号线;6号线;") && shown.contains("工商银行"));
    }

    @Test
    public void callingTheSalesOfficeDialsItsNumber() throws Exception {
        BuildingDetailActivity a = detail("2001");
        Drive.tap(a.findViewById(R.id.building_detail_phone_LL));
        Dialog d = ShadowDialog.getLatestDialog();
        // The phone row opens a consult dialog before anything is dialed.
        assertTrue(Drive.texts(a).length() > 0 && d.isShowing());
        Drive.tap(d.findViewById(R.id.dialog_consult_dial_TV));
        Intent call = started(a);
        // ACTION_CALL dials directly, with the sales office number as a tel: URI.
        assertEquals("android.intent.action.CALL", call.getAction());
        assertEquals(Uri.parse("tel:057188880001"), call.getData());
    }

    @Test
    public void sharingHandsTitleSummaryAndImageToTheHost() throws Exception {
        com.velnenix.Drive.login("13800000001", "123456");
        BuildingDetailActivity a = detail("2001");
        // The share carries an image stream, so the test first waits until the listing's first
        // picture is in the image loader's disk cache.
        Drive.until(() -> ImageLoader.getInstance().getDiskCache().get(PictureUtils.getNewPicUri("S2001a")).length() > 0, 10000);
        // refreshImageView opens the share popup; each share needs a fresh popup, as the second
        // one below shows.
        Drive.tap(a.findViewById(R.id.refreshImageView));
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Drive.tap(pw.getContentView().findViewById(R.id.wechat_friends_LL));
        WXEntryActivity wx = Drive.follow(a);
        // The host screen starts an intent whose EXTRA_INTENT holds the ACTION_SEND, and
        // WXEntryActivity finishes once it has handed that over.
        Intent send = started(wx).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("示例家园【小王】为您推荐： 滨江·江南府", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("王经理"));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(wx.isFinishing());

        Drive.tap(a.findViewById(R.id.refreshImageView));
        pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Drive.tap(pw.getContentView().findViewById(R.id.qq_friends_LL));
        QQShareActivity qq = Drive.follow(a);
        send = started(qq).getParcelableExtra(Intent.EXTRA_INTENT);
        // The QQShareActivity route must hand over the same subject as the first route.
        assertEquals("示例家园【小王】为您推荐： 滨江·江南府", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
