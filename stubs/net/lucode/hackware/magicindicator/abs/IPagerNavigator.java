// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central): a small working replacement.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator hosts: a navigator that follows the pager. */
public interface IPagerNavigator {
    /**
     * Unlike the library's interface, this one has no notifyDataSetChanged.
     */
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
