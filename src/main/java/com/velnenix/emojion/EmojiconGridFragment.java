/*
 * Builds one page of the emoji panel as a GridView whose content depends on the arguments set by
 * one of three factories. An image-path array gives a 4-column ImageAdapter grid; the recents flag
 * shows the shared list from EmojiconsFragment.getRecents(); otherwise a serialized Emojicon array
 * gives a 7-column text grid. onAttach picks the click listener and the recents sink, and the item
 * click handlers built in onCreateView call them. refresh() only has an effect after onCreateView
 * has set mAdapter.
 */
package com.velnenix.emojion;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.velnenix.R;
import com.velnenix.emojion.emoji.Emojicon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 表情面板的一页：一格一个表情字符，或一格一张表情图片（图片路径来自 EmojUtils）。
 * 点击交给宿主 Activity（或父 Fragment）实现的 OnEmojiconClickedListener，
 * 字符表情还记入父 Fragment（EmojiconRecents）的最近使用。
 */
public class EmojiconGridFragment extends Fragment {

	/** 字符表情每页 7 列 3 行 */
	static final int EMOJI_COLUMNS = 7;
	/**
	 * 21 cells; EmojiconsFragment also uses this to cut emoji pages and to cap the recents list.
	 */
	static final int EMOJI_PAGE_SIZE = EMOJI_COLUMNS * 3;
	/** 图片表情每行 4 张 */
	private static final int IMAGE_COLUMNS = 4;

	/**
	 * Argument keys; onCreateView checks the images key first, so it wins if a bundle holds more
	 * than one.
	 */
	private static final String ARG_EMOJICONS = "emojicons";
	private static final String ARG_IMAGES = "images";
	private static final String ARG_RECENTS = "recents";

	/**
	 * Set in onAttach and cleared in onDetach; both click handlers check it for null.
	 */
	private OnEmojiconClickedListener mOnEmojiconClickedListener;
	/**
	 * Set only when the parent fragment implements EmojiconRecents, and never cleared.
	 */
	private EmojiconRecents mRecents;
	/**
	 * The adapter made by the last onCreateView; null until then.
	 */
	private ArrayAdapter<?> mAdapter;

	/**
	 * 表情点击监听
	 */
	public interface OnEmojiconClickedListener {
		void onEmojiconClicked(Emojicon emojicon);

		/** 图片表情被点，image 的 tag 为 "目录-[文件名]" */
		void onImageClicked(View image);
	}

	/**
	 * 按图片路径生成若干页，每页 rows 行、每行 4 张
	 */
	public static List<EmojiconGridFragment> newInstanceImages(String[] paths, int rows) {
		// Null paths give an empty list; rows below 1 count as 1. Example: 10 paths with rows 2
		// give a page size of 8, so two pages hold paths 0–7 and 8–9.
		List<EmojiconGridFragment> pages = new ArrayList<EmojiconGridFragment>();
		if (paths == null)
			return pages;
		int pageSize = Math.max(rows, 1) * IMAGE_COLUMNS;
		for (int i = 0; i < paths.length; i += pageSize) {
			Bundle args = new Bundle();
			args.putStringArray(ARG_IMAGES,
					Arrays.copyOfRange(paths, i, Math.min(i + pageSize, paths.length)));
			EmojiconGridFragment f = new EmojiconGridFragment();
			f.setArguments(args);
			pages.add(f);
		}
		return pages;
	}

	/**
	 * 一页字符表情
	 */
	static EmojiconGridFragment newInstance(Emojicon[] emojicons) {
		Bundle args = new Bundle();
		// Emojicon is Serializable, so the array can go into the Bundle; onCreateView casts it
		// back.
		args.putSerializable(ARG_EMOJICONS, emojicons);
		EmojiconGridFragment f = new EmojiconGridFragment();
		f.setArguments(args);
		return f;
	}

	/**
	 * 最近使用页：显示 EmojiconsFragment 的最近列表
	 */
	static EmojiconGridFragment newRecentsInstance() {
		Bundle args = new Bundle();
		args.putBoolean(ARG_RECENTS, true);
		EmojiconGridFragment f = new EmojiconGridFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// When both the activity and the parent fragment implement the listener, the activity is
		// used.
		if (activity instanceof OnEmojiconClickedListener)
			mOnEmojiconClickedListener = (OnEmojiconClickedListener) activity;
		else if (getParentFragment() instanceof OnEmojiconClickedListener)
			mOnEmojiconClickedListener = (OnEmojiconClickedListener) getParentFragment();
		if (getParentFragment() instanceof EmojiconRecents)
			mRecents = (EmojiconRecents) getParentFragment();
	}

	@Override
	public void onDetach() {
		mOnEmojiconClickedListener = null;
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Context context = getActivity();
		GridView grid = new GridView(context);
		grid.setGravity(Gravity.CENTER);
		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		// With no arguments the page falls through to an empty text grid.
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		String[] images = args.getStringArray(ARG_IMAGES);
		if (images != null) {
			grid.setNumColumns(IMAGE_COLUMNS);
			grid.setAdapter(mAdapter = new ImageAdapter(context, images));
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (mOnEmojiconClickedListener != null)
						mOnEmojiconClickedListener.onImageClicked(view.findViewById(R.id.image_icon));
				}
			});
			return grid;
		}

		final List<Emojicon> data;
		if (args.getBoolean(ARG_RECENTS)) {
			// The adapter is built on the shared static list itself, so changes made by
			// addRecentEmoji show once refresh() is called.
			data = EmojiconsFragment.getRecents();
		} else {
			Emojicon[] emojicons = (Emojicon[]) args.getSerializable(ARG_EMOJICONS);
			// Arrays.asList gives a fixed-size view of the argument array.
			data = emojicons == null ? new ArrayList<Emojicon>() : Arrays.asList(emojicons);
		}
		grid.setNumColumns(EMOJI_COLUMNS);
		grid.setAdapter(mAdapter = new EmojiAdapter(context, data));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Emojicon emojicon = (Emojicon) parent.getItemAtPosition(position);
				if (mOnEmojiconClickedListener != null)
					mOnEmojiconClickedListener.onEmojiconClicked(emojicon);
				// Clicking on the recents page also records the click, which moves that emoji to
				// the front of the list.
				if (mRecents != null)
					mRecents.addRecentEmoji(context, emojicon);
			}
		});
		return grid;
	}

	/**
	 * 数据变了(最近使用页)时刷新
	 */
	void refresh() {
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	/**
	 * 字符表情格子：居中显示一个表情
	 */
	private static class EmojiAdapter extends ArrayAdapter<Emojicon> {
		EmojiAdapter(Context context, List<Emojicon> data) {
			super(context, 0, data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The cast holds because this getView is the only place that creates the recycled
			// views.
			EmojiconTextView tv = (EmojiconTextView) convertView;
			if (tv == null) {
				tv = new EmojiconTextView(getContext());
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
				// 6 dp in pixels, e.g. a density of 2.0 gives 12 px of top and bottom padding.
				int padding = (int) (6 * getContext().getResources().getDisplayMetrics().density);
				tv.setPadding(0, padding, 0, padding);
			}
			// EmojiconTextView.setText runs the character through the emoji replacement before
			// display.
			tv.setText(getItem(position).getEmoji());
			return tv;
		}
	}
}
