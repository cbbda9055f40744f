/*
 * Fixed Chinese texts for the tab titles, and for the prompt, duplicate-name warning and title of
 * the dialog that names a new style.
 */
package i18n;

/** 选项卡与样式列表的提示文字 */
public final class Messages {
    public static final String tabContent = "文稿";
    public static final String tabStyles = "样式";
    public static final String tabSettings = "设置";
    public static final String tabStatus = "状态";
    public static final String styleNamePrompt = "请输入新样式的名称：";
    public static final String styleNameExists = "已有同名样式，请换一个名称。";
    public static final String hintTitle = "提示";

    private Messages() {
    }
}
