/*
 * Plain holder of navigation bar colour strings, each public and null until assigned.
 */
package app.webcontainer.style;

public class NavStyleData {
    //标题文字颜色
    public String titleColor;
    //返回按钮图标颜色
    public String iconColor;
    //设置导航栏的rgb渐变
    public String gradientStartColor;
    //设置导航栏的rgb渐变
    public String gradientEndColor;
    //导航栏的分割线颜色
    public String dividerColor;

}
