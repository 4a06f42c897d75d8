/*
 * Lists image file paths and shows each one in an image_item row. It prefers the file at the same
 * path with "gif" replaced by "png", and tags each ImageView with "parent-[name]" built from the
 * original path. Rows are recycled through a ViewHolder kept in the row's tag.
 */
package com.velnenix.emojion;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.velnenix.R;

import java.io.File;
import java.util.List;

class ImageAdapter extends ArrayAdapter<String>{
	public ImageAdapter(Context context, List<String> data){
		super(context, R.layout.image_item, data);
	}
	
	public ImageAdapter(Context context, String[] data){
		super(context, R.layout.image_item, data);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		View v = convertView;
		// Only a new row is inflated and given a holder; a recycled row reuses the holder already
		// in its tag.
		if(v == null){
			v = View.inflate(getContext(), R.layout.image_item, null);
			ViewHolder holder = new ViewHolder();
			holder.icon = (ImageView)v.findViewById(R.id.image_icon);
			v.setTag(holder);
		}
		
		String image = getItem(position);
 		ViewHolder holder = (ViewHolder) v.getTag();
 		
		File o_img = new File(image); 
		
		// replaceAll changes every "gif" in the path, directory names included: "/a/gifs/x.gif"
		// becomes "/a/pngs/x.png".
		image = image.replaceAll("gif", "png"); 
		File m_img = new File(image);
		
		if(m_img.exists()) {
			holder.icon.setImageURI(Uri.fromFile(m_img));
		} else {
			holder.icon.setImageURI(Uri.fromFile(o_img));
		}
		
		// For "/data/face/smile.gif" the parent gives "face" and the name before its first dot
		// gives "smile", so the tag is "face-[smile]". A name without a dot makes substring throw.
		String pname = o_img.getParent();
		pname = pname.substring(pname.lastIndexOf("/")+1);
		String fname = o_img.getName();
		fname = fname.substring(0, fname.indexOf("."));
		holder.icon.setTag(pname+"-["+fname+"]");
		return v;
	}
	
	class ViewHolder{
		ImageView icon;
	}
}
