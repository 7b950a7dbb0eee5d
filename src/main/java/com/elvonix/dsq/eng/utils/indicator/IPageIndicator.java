package com.elvonix.dsq.eng.utils.indicator;

import android.support.v4.view.ViewPager;

/**
 * @file: IPageIndicator.java
 * @brief: Page indicator interface.
 * @details
 *      The <code>ViewPageInicator</code> is a view that should be placed
 * in a layout with a ViewPager. It provides various user interface
 * elements to provide feedback to the user and aid in their decision
 * making processes.
 * <p />
 * Elements must be bound to their <code>ViewPager</code> prior to use.
 * This is most commonly done by passing through a call to
 * <code>#setViewPager</code> from a creating activity or fragment.
 * <p />
 * ViewPager elements bound to an <code>IPageIndicator</code> should
 * not register an additional <code>OnPageChangeListener</code> with
 * the <code>ViewPager</code>. Instead, the event listener should be
 * attached to the <code>IPageIndicator</code> directly through
 * <code>#setOnPageChangeListener</code>. This is required due
 * to the tight coupling between the two class needed to control
 * the user experience.
 */
public interface IPageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Bind the <code>IPageIndicator</code> to the
     * <code>ViewPager</code> and set the currently
     * displayed item to <code>item 0</code>.
     *
     * @param view   A ViewPager to bind this to
     */
    void setViewPager(ViewPager view);

    /**
     * Bind the <code>IPageIndicator</code> to the
     * <code>ViewPager</code> and set the currently
     * displayed item as noted by <code>initialPosition</code>.
     *
     * @param view              A <code>ViewPager</code> to bind this to
     * @param initialPosition   The initial position for this
     *                          <code>ViewPager</code>
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * PageChange event should not be set for
     * the the <code>ViewPager</code> bound to
     * This <code>IPageIndicator</code>.
     *
     * @param listener  PageChange event to
     *                  attach to this <code>IPageIndicator</code>.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the <code>ViewPager</code> that its data
     * set has changed. Should have
     * <code>ViewPager#notifyDataSetChanged</code> called.
     */
    void notifyDataSetChanged();

    /**
     * Set the selected page
     *
     * @param item  The position to assign the selected page
     */
    void setCurrentItem(int item);
}
