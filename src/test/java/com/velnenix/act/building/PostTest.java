/*
 * Drives a listing's detail and all-comments screens, signed in or signed out, and checks both
 * what is drawn and the rows the stub server's store keeps for likes, comments and listing
 * counters. Each test opens listing 2001 or 2002 through detail(), which waits for its replies,
 * then taps and polls with Drive.until before asserting.
 */
package com.velnenix.act.building;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.velnenix.Drive;
import com.velnenix.R;
import com.velnenix.act.LoginActivity;
import com.velnenix.bean.NewHcomm;
import com.velnenix.widget.PullToRefreshView;

import org.junit.Test;

import java.util.Map;

import stubserver.Store;

/** Like and unlike, comment and all comments, from a listing's detail. */
public class PostTest extends Listings {
    /**
     * Finds user 10001's praise row for listing 2001. The logged-out test expects null here, so a
     * row exists only once a like has reached the server.
     */
    private Map<String, String> praise() {
        return backend.store.find("praise", Store.eq("uid", 10001).and(Store.eq("sid", "2001")));
    }

    @Test
    public void likeThenUnlikeChangesTheCount() throws Exception {
        Drive.login("13800000001", "123456");
        BuildingDetailActivity a = detail("2001");
        assertEquals("5", text(a, R.id.building_detail_dianzan_num_TV));
        Drive.tap(a.findViewById(R.id.building_detail_dianzan_IV));
        // The icon's tag is the liked flag this test keys on, so the count is read only after the
        // tag has changed.
        Drive.until(() -> "1".equals(a.findViewById(R.id.building_detail_dianzan_IV).getTag()), 10000);
        assertEquals("6", text(a, R.id.building_detail_dianzan_num_TV));
        assertEquals("1", a.findViewById(R.id.building_detail_dianzan_IV).getTag());
        assertEquals("1", praise().get("state"));
        // A second, fresh detail screen must show the count of 6 and the liked tag, so the like is
        // read back from the server and not from the first screen.
        BuildingDetailActivity again = detail("2001");
        assertEquals("6", text(again, R.id.building_detail_dianzan_num_TV));
        assertEquals("1", again.findViewById(R.id.building_detail_dianzan_IV).getTag());
        // Unliking taps the surrounding layout rather than the icon, so both tap targets are
        // covered. The count must go from 6 back to 5 and the row's state to "0".
        Drive.tap(again.findViewById(R.id.building_detail_dianzan_LL));
        Drive.until(() -> "0".equals(again.findViewById(R.id.building_detail_dianzan_IV).getTag()), 10000);
        assertEquals("5", text(again, R.id.building_detail_dianzan_num_TV));
        assertEquals("0", praise().get("state"));
    }

    @Test
    public void commentIsStoredAndShownFirst() throws Exception {
        Drive.login("13800000001", "123456");
        BuildingDetailActivity a = detail("2001");
        comment(a, R.id.building_detail_comment_post_LL, "位置很好");
        ListView lv = (ListView) a.findViewById(R.id.building_detail_comment_LV);
        // The new comment must sit at position 0, ahead of the older ones, so the wait checks both
        // that the adapter is non-empty and the first row's text.
        Drive.until(() -> lv.getAdapter().getCount() > 0 && "位置很好".equals(((NewHcomm) lv.getAdapter().getItem(0)).getContent()), 10000);
        NewHcomm first = (NewHcomm) lv.getAdapter().getItem(0);
        assertEquals("位置很好", first.getContent());
        assertEquals("小王", first.getName());
        // cnum goes from the 12 comments listing 2001 starts with to 13.
        assertEquals("13", backend.store.find("listing", Store.eq("sid", "2001")).get("cnum"));
        assertEquals("10001", backend.store.find("comment", Store.eq("content", "位置很好")).get("uid"));
    }

    @Test
    public void commentPostedFromTheEmptyAllCommentsListIsShown() throws Exception {
        Drive.login("13800000001", "123456");
        BuildingDetailActivity a = detail("2002");
        Drive.tap(a.findViewById(R.id.building_detail_comment_all_LL));
        CommentListActivity list = Drive.follow(a);
        comment(list, R.id.comment_list_post_LL, "湖景不错");
        ListView lv = (ListView) list.findViewById(R.id.comment_list_LV);
        // Listing 2002 has no comments, so exactly one row means the posted comment was added.
        Drive.until(() -> lv.getAdapter().getCount() == 1, 10000);
        String shown = Drive.texts(list);
        assertTrue(shown, shown.contains("用户点评(1)") && shown.contains("湖景不错") && !shown.contains("暂无点评"));
        // Loading the next page must not duplicate the single comment.
        list.onFooterLoad((PullToRefreshView) list.findViewById(R.id.comment_list_pullRefreshView));
        Drive.settle(1000);
        assertEquals(1, lv.getAdapter().getCount());
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        Drive.login("13800000001", "123456");
        BuildingDetailActivity a = detail("2001");
        // Tapping send with empty text leaves the dialog open and the listing's 12 comments
        // unchanged.
        Dialog d = comment(a, R.id.building_detail_comment_post_LL, "");
        Drive.settle(500);
        assertTrue(d.isShowing());
        assertEquals(12, backend.store.select("comment", Store.eq("sid", "2001")).size());
    }

    @Test
    public void likeOrCommentWhileLoggedOutOpensLogin() throws Exception {
        BuildingDetailActivity a = detail("2001");
        Drive.tap(a.findViewById(R.id.building_detail_dianzan_IV));
        assertEquals(LoginActivity.class.getName(), component(started(a)));
        Drive.tap(a.findViewById(R.id.building_detail_comment_post_LL));
        assertEquals(LoginActivity.class.getName(), component(started(a)));
        // No praise row and a gnum still at 5 show that the like never reached the server.
        assertNull(praise());
        assertEquals("5", backend.store.find("listing", Store.eq("sid", "2001")).get("gnum"));
    }

    @Test
    public void allCommentsPageOlderOnesFromTheServer() throws Exception {
        BuildingDetailActivity a = detail("2001");
        Drive.tap(a.findViewById(R.id.building_detail_comment_all_LL));
        CommentListActivity list = Drive.follow(a);
        String shown = Drive.texts(list);
        assertTrue(shown, shown.contains("用户点评(12)"));
        ListView lv = (ListView) list.findViewById(R.id.comment_list_LV);
        // The screen first holds 8 of the 12 comments. The first footer load reaches 10 and is
        // asserted with no wait; the second is polled until it reaches 12.
        assertEquals(8, lv.getAdapter().getCount());
        PullToRefreshView pull = (PullToRefreshView) list.findViewById(R.id.comment_list_pullRefreshView);
        list.onFooterLoad(pull);
        assertEquals(10, lv.getAdapter().getCount());
        list.onFooterLoad(pull);
        Drive.until(() -> lv.getAdapter().getCount() == 12, 10000);
        assertEquals(12, lv.getAdapter().getCount());
        // The last row, index 11, must be 评论1, so the older page is appended after the rows
        // already shown.
        assertEquals("评论1", ((NewHcomm) lv.getAdapter().getItem(11)).getContent());
    }
}
