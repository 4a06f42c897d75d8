/*
 * Serializable carrier of what a dialog needs: title, body, two button texts and two option texts,
 * an extra string, a list of key/value option maps with a starting index, and two argument arrays
 * for button callbacks. Getters return the stored list and arrays themselves, so edits made
 * through them change this object.
 */
package com.velnenix.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 对话框内容：标题、正文、按钮文字；exts 为附带的 sid，exts1 为滚轮选项（key/value），
 * index 为初始选中项；param1/param2 为按钮回调的参数。
 */
public class DialogInfo implements Serializable {

    private static final long serialVersionUID = -7733860415725018426L;

    private String title;
    private String content;
    private String leftBtnText;
    private String rightBtnText;
    private String optionText1;
    private String optionText2;
    private String exts;
    /**
     * Serialization succeeds only if the actual List, each Map and every stored value are
     * Serializable; otherwise writing the dialog throws NotSerializableException.
     */
    private List<Map<String, Object>> exts1;
    /**
     * Not checked against exts1. The default of 0 points at the first entry, and callers must keep
     * the value within the list's size.
     */
    private int index;
    /**
     * These Object arrays follow the same rule as exts1: every element must be Serializable for
     * the dialog to serialize.
     */
    private Object[] param1;
    private Object[] param2;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLeftBtnText() {
        return leftBtnText;
    }

    public void setLeftBtnText(String leftBtnText) {
        this.leftBtnText = leftBtnText;
    }

    public String getRightBtnText() {
        return rightBtnText;
    }

    public void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    public String getOptionText1() {
        return optionText1;
    }

    public String getOptionText2() {
        return optionText2;
    }

    public String getExts() {
        return exts;
    }

    public void setExts(String exts) {
        this.exts = exts;
    }

    public List<Map<String, Object>> getExts1() {
        return exts1;
    }

    public void setExts1(List<Map<String, Object>> exts1) {
        this.exts1 = exts1;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Object[] getParam1() {
        return param1;
    }

    public Object[] getParam2() {
        return param2;
    }

    public void setParam2(Object[] param2) {
        this.param2 = param2;
    }

}
