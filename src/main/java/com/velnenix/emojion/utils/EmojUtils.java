/*
 * Maps relative emoji image paths onto a fixed folder under external storage and builds grids of
 * image emoji from that folder. Only subdirectories whose name contains "dmxe" are scanned. Each
 * one holds a config file whose lines name image files relative to it, and those paths go to
 * EmojiconGridFragment.newInstanceImages. Both list methods return a map: Integer keys from 1 up
 * give the fragment count per folder, and the key "ls" holds every fragment in scan order.
 */
package com.velnenix.emojion.utils;

import android.os.Environment;

import com.velnenix.emojion.EmojiconGridFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class EmojUtils {

    /**
     * Starts and ends with "/" so it joins the storage root and a relative path with no extra
     * separator.
     */
    private static String CACHE_DIR = "/edushi/emoj/";

    /**
     * emojPath must contain "/": otherwise lastIndexOf gives -1 and substring(0, -1) throws. For
     * "dmxe1/a.png" it ensures <root>/edushi/emoj/dmxe1 exists and returns
     * <root>/edushi/emoj/dmxe1/a.png.
     */
    public static String getEmojFile(String emojPath) {
        String targetPath=Environment.getExternalStorageDirectory() + CACHE_DIR + emojPath.substring(0, emojPath.lastIndexOf("/"));
        File targetDir = new File(targetPath);

        if (!targetDir.exists()) {
            // The boolean from mkdirs is ignored, so the path is returned even if the directory
            // could not be made.
            targetDir.mkdirs();
        } else {
            if (!targetDir.isDirectory()) {
                // A plain file sitting on the directory's path is removed first so mkdirs can
                // create the directory there.
                targetDir.delete();
                targetDir.mkdirs();
            }
        }

        return (Environment.getExternalStorageDirectory() + CACHE_DIR + emojPath);
    }

    /**
     * The "ls" entry is always present; if the folder is missing the list is empty and no group
     * keys exist.
     */
    public static Map<Object, Object> getEmojsList() {
        LinkedList<EmojiconGridFragment> e_list = new LinkedList<EmojiconGridFragment>();
        Map<Object, Object> rs = new HashMap<Object, Object>();
        File emoj_d = new File(Environment.getExternalStorageDirectory() + CACHE_DIR);
        int group = 0;
        if (emoj_d.exists() && emoj_d.isDirectory()) {
            File[] dirs = emoj_d.listFiles();
            // listFiles returns null on an I/O error, which ends the loop at once; its order is
            // unspecified, so group numbers can differ between runs.
            for (int i = 0; dirs != null && i < dirs.length; i++) {
                File icons = dirs[i];
                if (icons.isDirectory() && icons.getName().indexOf("dmxe") >= 0) {      //过滤icons图标
                    File conf = new File(icons.getAbsolutePath() + "/emojs.conf");
                    if (conf.exists()) {
                        try {
                            BufferedReader buiReader = new BufferedReader(new FileReader(conf));
                            List<String> filePaths = new ArrayList<String>();
                            String readLine = "";
                            // Every line, blank ones included, becomes a path; a blank line gives
                            // the folder path plus "/".
                            while ((readLine = buiReader.readLine()) != null) {
                                filePaths.add(icons.getAbsolutePath() + "/" + readLine);
                            }
                            buiReader.close();
                            if (filePaths.size() > 0) {
                                String[] resources = filePaths.toArray(new String[filePaths.size()]);
                                //根据resources路径动态生成表情对象列表
                                List<EmojiconGridFragment> el = EmojiconGridFragment.newInstanceImages(resources, 1);
                                e_list.addAll(el);
                                // The counter moves only for folders with at least one line, so
                                // keys stay consecutive: two such folders give keys 1 and 2.
                                group++;
                                rs.put(group, el.size());
                            }
                        } catch (Exception e) {
                        }

                    }
                }
            }
        }
        rs.put("ls", e_list);
        return rs;
    }

    /**
     * Same scan as getEmojsList but reads stranger.conf, and its group numbering starts again from
     * 1.
     */
    public static Map<Object, Object> getStrangerEmojsList() {
        LinkedList<EmojiconGridFragment> e_list = new LinkedList<EmojiconGridFragment>();
        Map<Object, Object> rs = new HashMap<Object, Object>();
        File emoj_d = new File(Environment.getExternalStorageDirectory() + CACHE_DIR);
        int group = 0;
        if (emoj_d.exists() && emoj_d.isDirectory()) {
            File[] dirs = emoj_d.listFiles();
            for (int i = 0; dirs != null && i < dirs.length; i++) {
                File icons = dirs[i];
                if (icons.isDirectory() && icons.getName().indexOf("dmxe") >= 0) {      //过滤icons图标
                    File conf = new File(icons.getAbsolutePath() + "/stranger.conf");
                    if (conf.exists()) {
                        try {
                            BufferedReader buiReader = new BufferedReader(new FileReader(conf));
                            List<String> filePaths = new ArrayList<String>();
                            String readLine = "";
                            while ((readLine = buiReader.readLine()) != null) {
                                filePaths.add(icons.getAbsolutePath() + "/" + readLine);
                            }
                            // If readLine throws, this close is skipped; the empty catch then
                            // drops only this folder, and groups already added remain.
                            buiReader.close();
                            if (filePaths.size() > 0) {
                                String[] resources = filePaths.toArray(new String[filePaths.size()]);
                                //根据resources路径动态生成表情对象列表
                                List<EmojiconGridFragment> el = EmojiconGridFragment.newInstanceImages(resources, 1);
                                e_list.addAll(el);
                                group++;
                                rs.put(group, el.size());
                            }
                        } catch (Exception e) {
                        }

                    }
                }
            }
        }
        rs.put("ls", e_list);
        return rs;
    }

}
