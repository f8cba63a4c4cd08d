package com.quavator.rm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 富文本编辑器：WebView 加载 assets/editor/rich_editor.html，通过 RE.* 脚本执行格式命令。
 * 当前 HTML 同时保存在 Java 端（setHtml、插入媒体、页面回报的每次改动），getHtml 同步返回。
 */
public class RichEditor extends WebView {
    private static final String PAGE = "file:///android_asset/editor/rich_editor.html";

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    private String mHtml = "";
    private boolean isReady;
    private List<String> pending = new ArrayList<>();
    private OnTextChangeListener mTextChangeListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "RE_Android");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                isReady = true;
                for (String js : pending) {
                    evaluateJavascript(js, null);
                }
                pending.clear();
            }
        });
        loadUrl(PAGE);
    }

    /**
     * 页面在内容变化时回调
     */
    public class Bridge {
        @JavascriptInterface
        public void onChange(final String html) {
            post(() -> {
                mHtml = html;
                if (mTextChangeListener != null) mTextChangeListener.onTextChange(html);
            });
        }
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    public void setHtml(String html) {
        mHtml = html == null ? "" : html;
        exec("RE.setHtml(" + quote(mHtml) + ");");
    }

    public String getHtml() {
        return mHtml;
    }

    /**
     * 正文的纯文本
     */
    public String getContents() {
        return Html.fromHtml(mHtml).toString().trim();
    }

    public void setEditorHeight(int px) {
        exec("RE.setHeight('" + px + "px');");
    }

    public void setEditorFontSize(int px) {
        exec("RE.setBaseFontSize('" + px + "px');");
    }

    public void setEditorFontColor(int color) {
        exec("RE.setBaseTextColor('" + hex(color) + "');");
    }

    public void setEditorBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        exec("RE.setPadding('" + left + "px','" + top + "px','" + right + "px','" + bottom + "px');");
    }

    public void setPlaceholder(String placeholder) {
        exec("RE.setPlaceholder(" + quote(placeholder) + ");");
    }

    public void focusEditor() {
        requestFocus();
        exec("RE.focus();");
    }

    public void setBold() {
        command("bold", null);
    }

    public void setItalic() {
        command("italic", null);
    }

    public void setUnderline() {
        command("underline", null);
    }

    public void setStrikeThrough() {
        command("strikeThrough", null);
    }

    public void setSuperscript() {
        command("superscript", null);
    }

    public void setSubscript() {
        command("subscript", null);
    }

    public void setNumbers() {
        command("insertOrderedList", null);
    }

    public void setBullets() {
        command("insertUnorderedList", null);
    }

    public void setAlignLeft() {
        command("justifyLeft", null);
    }

    public void setAlignCenter() {
        command("justifyCenter", null);
    }

    public void setAlignRight() {
        command("justifyRight", null);
    }

    /**
     * 两端对齐
     */
    public void setJustify() {
        command("justifyFull", null);
    }

    public void setIndent() {
        command("indent", null);
    }

    public void setOutdent() {
        command("outdent", null);
    }

    public void setBlockquote() {
        command("formatBlock", "<blockquote>");
    }

    public void setTextColor(int color) {
        command("foreColor", hex(color));
    }

    /**
     * 字号 1-7
     */
    public void setFontSize(int fontSize) {
        command("fontSize", String.valueOf(fontSize));
    }

    public void insertImage(String url, String alt) {
        insert("<img src=\"" + url + "\" alt=\"" + alt + "\" style=\"max-width:100%\" />");
    }

    public void insertVedio(String url, String poster) {
        insert("<video src=\"" + url + "\" poster=\"" + poster + "\" controls=\"controls\" width=\"310\" height=\"200\"></video>");
    }

    public void insertAudio(String url, String title) {
        insert("<audio src=\"" + url + "\" title=\"" + title + "\" controls=\"controls\"></audio>");
    }

    /**
     * 在光标处插入；页面回报改动前，Java 端先把它接在末尾
     */
    private void insert(String html) {
        mHtml = mHtml + html;
        exec("RE.insertHTML(" + quote(html) + ");");
    }

    private void command(String name, String value) {
        exec("RE.exec('" + name + "'" + (value == null ? "" : "," + quote(value)) + ");");
    }

    private void exec(String js) {
        if (pending == null) return;
        if (isReady) {
            evaluateJavascript(js, null);
        } else {
            pending.add(js);
        }
    }

    private static String hex(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    private static String quote(String s) {
        try {
            return "'" + URLEncoder.encode(s == null ? "" : s, "UTF-8") + "'";
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
