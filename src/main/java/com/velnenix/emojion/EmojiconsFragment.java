/*
 * Emoji panel: a vertical layout holding a ViewPager of EmojiconGridFragment pages above a bar
 * with a delete button. buildPages orders the pages as recents, then 21-emoji chunks of the code
 * points from EmojiconHandler.getSemojismap(), then chunks of Symbols.DATA, then any pages stored
 * under "ls" in EmojUtils.getEmojsList(). Grid pages send clicks to the host and, because this
 * fragment implements EmojiconRecents, call addRecentEmoji. addRecentEmoji updates a static list
 * shared by all instances and refreshes the recents page. The static input and backspace helpers
 * let the host apply clicks to an EditText.
 */
package com.velnenix.emojion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenix.emojion.emoji.Emojicon;
import com.velnenix.emojion.emoji.Symbols;
import com.velnenix.emojion.utils.EmojUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 表情面板：左右翻页的表情格子（最近使用、笑脸、符号，以及 EmojUtils 读到的图片表情），
 * 底部一个删除键。点表情由宿主的 EmojiconGridFragment.OnEmojiconClickedListener 处理，
 * 删除键由宿主的 OnEmojiconBackspaceClickedListener 处理；input/backspace 帮宿主改输入框。
 */
public class EmojiconsFragment extends Fragment implements EmojiconRecents {

	/** 最近使用，最多一页 */
	private static final LinkedList<Emojicon> sRecents = new LinkedList<Emojicon>();

	/**
	 * Set only when the host activity implements the interface; the delete button does nothing
	 * otherwise.
	 */
	private OnEmojiconBackspaceClickedListener mOnBackspaceClickedListener;
	/**
	 * Replaced by buildPages on each onCreateView; addRecentEmoji refreshes whichever page it
	 * holds.
	 */
	private EmojiconGridFragment mRecentsPage;

	/**
	 * 删除键监听
	 */
	public interface OnEmojiconBackspaceClickedListener {
		void onEmojiconBackspaceClicked(View v);
	}

	/**
	 * 把表情插到输入框光标处（替换选中的文字）
	 */
	public static void input(EditText editText, Emojicon emojicon) {
		if (editText == null || emojicon == null)
			return;
		// The selection ends may come in either order, hence min/max below. Example: a selection
		// of 5..2 replaces chars 2–4.
		int start = editText.getSelectionStart();
		int end = editText.getSelectionEnd();
		// A negative start means the field has no cursor, so the emoji goes at the end.
		if (start < 0) {
			editText.append(emojicon.getEmoji());
		} else {
			editText.getText().replace(Math.min(start, end), Math.max(start, end),
					emojicon.getEmoji(), 0, emojicon.getEmoji().length());
		}
	}

	/**
	 * 删除光标前的一个字符（或一个表情）
	 */
	public static void backspace(EditText editText) {
		if (editText == null)
			return;
		// Sends a full DEL key press, down then up, so the EditText handles it like a hardware
		// delete key.
		editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
	}

	/**
	 * Returns the live static list, not a copy; the recents grid page builds its adapter on it.
	 */
	static List<Emojicon> getRecents() {
		return sRecents;
	}

	@Override
	public void addRecentEmoji(Context context, Emojicon emojicon) {
		// remove uses Emojicon.equals, which compares the strings, so a repeat click moves the
		// emoji to the front instead of duplicating it. Example: [A,B,C] with a click on B gives
		// [B,A,C].
		sRecents.remove(emojicon);
		sRecents.addFirst(emojicon);
		// Caps the list at one page (21) by dropping the oldest entries from the end.
		while (sRecents.size() > EmojiconGridFragment.EMOJI_PAGE_SIZE)
			sRecents.removeLast();
		if (mRecentsPage != null)
			mRecentsPage.refresh();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof OnEmojiconBackspaceClickedListener)
			mOnBackspaceClickedListener = (OnEmojiconBackspaceClickedListener) activity;
	}

	@Override
	public void onDetach() {
		mOnBackspaceClickedListener = null;
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);

		// A new page list on each onCreateView; the anonymous adapter below serves from it.
		final List<Fragment> pages = buildPages();
		ViewPager pager = new ViewPager(context);
		// FragmentPagerAdapter 按容器 id 找页面，须有 id，且视图重建后保持不变（用固定 id）
		pager.setId(0x00FF0102);
		pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages.get(position);
			}

			@Override
			public int getCount() {
				return pages.size();
			}
		});
		// 有最近使用时从它开始，否则从笑脸页开始
		pager.setCurrentItem(sRecents.isEmpty() && pages.size() > 1 ? 1 : 0);
		// Height 0 with weight 1 makes the pager take all space left above the bar.
		root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				0, 1));

		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		TextView backspace = new TextView(context);
		backspace.setText("删除");
		backspace.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		backspace.setTextColor(Color.parseColor("#333333"));
		backspace.setGravity(Gravity.CENTER);
		int padding = (int) (12 * density);
		// 12 dp sideways and 6 dp vertically, e.g. a density of 3 gives 36 px and 18 px.
		backspace.setPadding(padding, padding / 2, padding, padding / 2);
		backspace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnBackspaceClickedListener != null)
					mOnBackspaceClickedListener.onEmojiconBackspaceClicked(v);
			}
		});
		bar.addView(backspace);
		root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return root;
	}

	/**
	 * 各页：最近使用、EmojiconHandler 能画的笑脸、符号、图片表情
	 */
	@SuppressWarnings("unchecked")
	private List<Fragment> buildPages() {
		List<Fragment> pages = new ArrayList<Fragment>();
		mRecentsPage = EmojiconGridFragment.newRecentsInstance();
		pages.add(mRecentsPage);

		// SparseIntArray keeps its keys in ascending order, so the face pages follow code point
		// order.
		SparseIntArray faces = EmojiconHandler.getSemojismap();
		Emojicon[] faceData = new Emojicon[faces.size()];
		for (int i = 0; i < faces.size(); i++)
			faceData[i] = Emojicon.fromCodePoint(faces.keyAt(i));
		addEmojiconPages(pages, faceData);
		addEmojiconPages(pages, Symbols.DATA);

		// Used only if the stored value is a List; its elements are taken as EmojiconGridFragment
		// without any check.
		Object images = EmojUtils.getEmojsList().get("ls");
		if (images instanceof List)
			pages.addAll((List<EmojiconGridFragment>) images);
		return pages;
	}

	private void addEmojiconPages(List<Fragment> pages, Emojicon[] data) {
		int size = EmojiconGridFragment.EMOJI_PAGE_SIZE;
		// Example: 50 emojis give pages of 21, 21 and 8; an empty array adds no page.
		for (int i = 0; i < data.length; i += size) {
			Emojicon[] page = Arrays.copyOfRange(data, i, Math.min(i + size, data.length));
			pages.add(EmojiconGridFragment.newInstance(page));
		}
	}
}
