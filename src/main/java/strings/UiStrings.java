/*
 * Tooltip texts for the paste and edit buttons of a source-data import tool.
 */
package strings;

/** 通用导入工具的按钮提示 */
public final class UiStrings {
    public static final String pasteTooltip = "用剪贴板内容替换源数据";
    public static final String editTooltip = "在大窗口中编辑源数据";

    private UiStrings() {
    }
}
