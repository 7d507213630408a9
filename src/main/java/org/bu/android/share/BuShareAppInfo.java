package org.bu.android.share;

/**
 * 分享目标应用，packageName 为空时交给系统选择
 */
public class BuShareAppInfo {

    private String label;
    private String packageName;
    private String className;

    public BuShareAppInfo(String label, String packageName, String className) {
        this.label = label;
        this.packageName = packageName;
        this.className = className;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    @Override
    public String toString() {
        return label;
    }
}
