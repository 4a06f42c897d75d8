/*
 * Comment entry screen with an emoji panel. A checkbox shows or hides the panel, and the emoji
 * fragments call back into this activity to insert an emoji into, or backspace, the
 * EmojiconEditText. The title bar's confirm icon closes the screen in the same way as the back
 * action.
 */
package com.velnenix.act.building;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.emojion.EmojiconEditText;
import com.velnenix.emojion.EmojiconGridFragment;
import com.velnenix.emojion.EmojiconsFragment;
import com.velnenix.emojion.emoji.Emojicon;
import com.velnenix.inject.InjectView;
import com.velnenix.widget.TitleBar;

public class CommentActivity extends BaseActivity implements EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener
{
	@InjectView(id = R.id.comment_titlebar_TB)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.chat_bottom_face_cb)
	private CheckBox mFaceCB;
	@InjectView(id = R.id.comment_emoji_layout)
	private LinearLayout mEmojiLL;
	@InjectView(id = R.id.comment_content_ed)
	private EmojiconEditText mCommentET;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		initView();
		
	}
	
	private void initView()
	{
		mTitleBar.setTitle("用户点评");
		mTitleBar.setBackAction(new TitleBar.Action()
		{
			
			@Override
			public void performAction(View view)
			{
				onBackPressed();
			}
			
			@Override
			public int getDrawable()
			{
				return R.drawable.building_comment_cancel;
			}
		});
		// The drawable is passed to setRefreshImageView and also returned by the Action's
		// getDrawable.
		mTitleBar.setRefreshImageView(R.drawable.building_comment_ok, new TitleBar.Action()
		{
			
			@Override
			public void performAction(View view)
			{
				CommentActivity.this.finish();
			}
			
			@Override
			public int getDrawable()
			{
				return R.drawable.building_comment_ok;
			}
		});
		mFaceCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
			{
				if (isChecked)
				{
					mEmojiLL.setVisibility(View.VISIBLE);
				}
				else
				{
					// GONE rather than INVISIBLE, so the hidden panel takes no layout space.
					mEmojiLL.setVisibility(View.GONE);
				}
			}
		});
	}
	@Override
	public void onEmojiconBackspaceClicked(View v)
	{
		// Deletion goes through EmojiconsFragment.backspace so the fragment's helper handles
		// removing the emoji.
		EmojiconsFragment.backspace(mCommentET);
	}
	@Override
	public void onEmojiconClicked(Emojicon emojicon)
	{
		// Insertion also goes through the fragment's helper, at the EditText's cursor as that
		// helper defines.
		EmojiconsFragment.input(mCommentET, emojicon);
		
	}
	@Override
	public void onImageClicked(View image)
	{
	}
}
