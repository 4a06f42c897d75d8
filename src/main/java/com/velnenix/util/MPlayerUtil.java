/*
 * Plays one audio clip at a time through a single static MediaPlayer, driven by one lazily created
 * instance. Each static play method first calls mStop on the current clip, which clears the bound
 * view, check box and callback and then resets the player for a new source. The end of a clip can
 * be shown by restoring an ImageView background or a CheckBox drawable to the stop resource. It
 * can also be reported by reflectively calling a public no-argument method, named by a string, on
 * a given object.
 */
package com.velnenix.util;

import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.CheckBox;
import android.widget.ImageView;

public class MPlayerUtil {
	
	private static MPlayerUtil player=null;
	/**
	 * Null until getMediaPlayer runs, and null again after mDestroy.
	 */
	private static MediaPlayer mp=null;
	private ImageView view=null;
	private CheckBox cb=null;
	private AnimationDrawable ad;
	/**
	 * Drawable resource restored when playback stops; mStop applies it only when it is above zero.
	 */
	private int stop=0;
	
	/**
	 * The mPlay2 callback: call names a public no-argument method, which is invoked on rec.
	 */
	private Object rec;
	private String call;
	
	public static void play(String filePath){
		play(filePath,null,0);
	}
	
	public static void play(AssetFileDescriptor afd){
		play(afd,0);
	}
	
	public static boolean getIsPlay(){
		return mp!=null?mp.isPlaying():false;
	}
	
	public static void play(AssetFileDescriptor afd,int stop,Object...callobjs){
		if(player==null){
			player=new MPlayerUtil();
		}else{
			player.mStop();
		}
		player.mPlay(afd,stop,callobjs);
	}
	
	/**
	 * Only the first seekmills value is used, and with none given playback starts at 0.
	 */
	public static void play(String filePath,Object rec,String call,int...seekmills){
		if(player==null){
			player=new MPlayerUtil();
		}else{
			player.mStop();
		}
		int seekmill=0;
		if(seekmills!=null&&seekmills.length>0)
			seekmill=seekmills[0];
		player.mPlay2(filePath,rec,call,seekmill);
	}
	
	public static void play(String filePath,ImageView v,int stop,Object...callobjs){
		if(player==null){
			player=new MPlayerUtil();
		}else{
			player.mStop();
		}
		player.mPlay(filePath,v,stop,callobjs);
	}
	
	public static void play(String filePath,ImageView v,int stop){
		if(player==null){
			player=new MPlayerUtil();
		}else{
			player.mStop();
		}
		player.mPlay(filePath, v,stop);
	}
	
	public static void play1(String filePath,CheckBox cb,int stop){
		if(player==null){
			player=new MPlayerUtil();
		}else{
			player.mStop();
		}
		player.mPlay(filePath, cb,stop);
	}
	
	public static void stop(){
		if(player!=null){
			player.mStop();
		}
	}
	
	public static void destroy(){
		if(player!=null){
			player.mDestroy();
		}
	}
	
	/**
	 * stop() can throw IllegalStateException when the player is in a state that does not allow it.
	 * That exception is logged so release() still runs.
	 */
	public void mDestroy(){
		try{
			if(mp!=null){
				try{
					mp.stop();
				}catch(IllegalStateException ex){
					LogUtil.e(MPlayerUtil.class, ex);
				}
				mp.release();
			}
		}finally{
			view=null;
			cb=null;
			// Clearing mp makes getMediaPlayer build a new player on the next play.
			mp=null;
		}
	}
	
	/**
	 * Playback starts only once the seek completes. The seek listener starts the player and then
	 * removes itself, so later seeks do not restart playback. On completion or error, the player
	 * is reset and the rec/call method runs; if that call fails, both fields are cleared. If setup
	 * throws, the callback runs and then the player is stopped.
	 */
	public void mPlay2(String filePath,Object rec,String call,final int seekmill){
		getMediaPlayer();
		try{
			this.rec=rec;
			this.call=call;
			// reset returns the player to idle, which setDataSource requires after an earlier
			// clip.
			mp.reset();
			mp.setDataSource(filePath);
			mp.prepare();
			mp.seekTo(seekmill);
			mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
				@Override
				public void onSeekComplete(MediaPlayer m) {
					m.start();
					m.setOnSeekCompleteListener(null);
				}
			});
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.setOnCompletionListener(null);
					mp.reset();
					try{
						MPlayerUtil.this.rec.getClass().getMethod(MPlayerUtil.this.call).invoke(MPlayerUtil.this.rec);
					}catch(Exception ex){
						MPlayerUtil.this.rec=null;
						MPlayerUtil.this.call=null;
						LogUtil.e(MPlayerUtil.class, ex);
					}
				}
			});
			mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					LogUtil.d(MediaPlayer.class, "ERROR_WHAT:"+what);
					LogUtil.d(MediaPlayer.class, "ERROR_EXTRA:"+extra);
					mp.reset();
					mp.setOnErrorListener(null);
					try{
						MPlayerUtil.this.rec.getClass().getMethod(MPlayerUtil.this.call).invoke(MPlayerUtil.this.rec);
					}catch(Exception ex){
						LogUtil.e(MPlayerUtil.class, ex);
						MPlayerUtil.this.rec=null;
						MPlayerUtil.this.call=null;
						LogUtil.e(MPlayerUtil.class, ex);
					}
					// Returning false lets MediaPlayer also fire its completion listener.
					return false;
				}
			});
		}catch(Exception ex){
			try{
				this.rec.getClass().getMethod(this.call).invoke(this.rec);
				this.mStop();
			}catch(Exception ex1){
				LogUtil.e(MPlayerUtil.class, ex1);
			}
		}
	}
	
	public void mPlay(AssetFileDescriptor afd,int stop){
		mPlay(afd,stop,(Object)null);
	}
	
	/**
	 * When playback finishes, the method named String.valueOf(callobjs[1]) is invoked on
	 * callobjs[0], and the player is then stopped and reset.
	 */
	public void mPlay(AssetFileDescriptor afd,final int stop,final Object...callobjs){
		getMediaPlayer();
		try{
			this.stop=stop;
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			mp.prepare();
			mp.start();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if(callobjs!=null&&callobjs.length>0){
						try{
							callobjs[0].getClass().getMethod(String.valueOf(callobjs[1])).invoke(callobjs[0]);
						}catch(Exception ex){
							LogUtil.e(MediaPlayer.class, ex);
						}
					}
					mp.stop();
					mp.reset();
				}
			});
		}catch(Exception ex){
			mStop();
		}
	}
	
	/**
	 * The view's background must be an AnimationDrawable, which loops while the clip plays. On
	 * completion, a posted task stops the animation, sets the stop background and invokes the
	 * callobjs callback.
	 */
	public void mPlay(String filePath,final ImageView v,final int stop,final Object...callobjs){
		getMediaPlayer();
		try{
			this.view=v;
			this.stop=stop;
			mp.setDataSource(filePath);
			mp.prepare();
			mp.start();
			if(v!=null){
				ad=(AnimationDrawable)view.getBackground();
				ad.setOneShot(false);
				ad.start();
			}
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if(v!=null){
						v.post(new Runnable(){
							@Override
							public void run() {
								try{
									ad=(AnimationDrawable)view.getBackground();
									ad.stop();
									v.setBackgroundResource(stop);
									callobjs[0].getClass().getMethod(String.valueOf(callobjs[1])).invoke(callobjs[0]);
								}catch(Exception ex){
									LogUtil.e(MediaPlayer.class, ex);
								}
							}
						});
					}
					mp.stop();
					mp.reset();
				}
			});
		}catch(Exception ex){
			mStop();
		}
	}
	
	/**
	 * On completion, the check box's button drawable becomes the stop resource.
	 */
	public void mPlay(String filePath,final CheckBox cb,final int stop){
		getMediaPlayer();
		try{
			this.cb=cb;
			this.stop=stop;
			mp.setDataSource(filePath);
			mp.prepare();
			mp.start();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if(cb!=null){
						cb.setButtonDrawable(stop);
					}
					mp.stop();
					mp.reset();
				}
			});
		}catch(Exception ex){
			mStop();
		}
	}
	
	/**
	 * The UI is restored only while a clip is playing and only when stop is positive. Any
	 * exception, including one from a null player, is logged. The finally block always clears the
	 * bindings and resets the player if one exists.
	 */
	public void mStop(){
		try{
			if(mp.isPlaying()){
				if(view!=null&&stop>0){
					ad.stop();
					view.setBackgroundResource(stop);
				}
				if(cb!=null&&stop>0){
					cb.setButtonDrawable(stop);
				}
				if(ad!=null){
					ad.stop();
				}
			}
			mp.stop();
		}catch(Exception ex){
			LogUtil.e(MPlayerUtil.class, ex);
		}finally{
			view=null;
			cb=null;
			rec=null;
			call=null;
			// the player is gone after mDestroy()
			if(mp!=null){
				mp.reset();
			}
		}
	}
	
	/**
	 * Creates the shared player on first use.
	 */
	public static MediaPlayer getMediaPlayer(){
		if(mp ==null){
			mp =new MediaPlayer();
		}
		return mp;
	}
}
