/*
 * Draws a copy of the current section's header over the top of a ListView backed by a
 * SectionedBaseAdapter. After the rows are drawn, the section of the first visible row picks the
 * header. That header is rebuilt through the adapter, then measured and laid out by hand, because
 * it is never attached. When the next row is the following section's header, the pinned copy
 * shifts up so the new header pushes it off.
 */
package cn.ml.base.widget.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/** 分组列表：当前组的头部固定在顶端，下一组头部上来时把它顶上去 */
public class PinnedHeaderListView extends ListView {

    /**
     * Passed back to the adapter as convertView on each draw; never added as a child.
     */
    private View mHeader;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows draw first, so the pinned header lands on top of them.
        super.dispatchDraw(canvas);
        if (!(getAdapter() instanceof SectionedBaseAdapter) || getChildCount() == 0) return;
        SectionedBaseAdapter adapter = (SectionedBaseAdapter) getAdapter();
        int first = getFirstVisiblePosition();
        int section = adapter.getSectionForPosition(first);
        if (section < 0) return;
        mHeader = adapter.getSectionHeaderView(section, mHeader, this);
        // Width matches the list; height is whatever the header asks for.
        mHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeader.layout(0, 0, getWidth(), mHeader.getMeasuredHeight());
        int offset = 0;
        // 下一行是下一组的头部时，把固定头部往上推
        if (getChildCount() > 1 && adapter.isSectionHeader(first + 1)) {
            // The offset is the overlap and is never positive: header height 40 with the next
            // header's top at 25 gives -15, and a top at 60 gives 0.
            offset = Math.min(0, getChildAt(1).getTop() - mHeader.getMeasuredHeight());
        }
        int save = canvas.save();
        canvas.translate(0, offset);
        mHeader.draw(canvas);
        canvas.restoreToCount(save);
    }

    /** 点击回调：项给出组号和组内位置，组头单独回调 */
    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
            // Turns a flat list position into a section and an in-section index before
            // dispatching.
            SectionedBaseAdapter adapter = (SectionedBaseAdapter) adapterView.getAdapter();
            int section = adapter.getSectionForPosition(rawPosition);
            int position = adapter.getPositionInSectionForPosition(rawPosition);
            // A negative in-section position marks a header row.
            if (position < 0) onSectionClick(adapterView, view, section, id);
            else onItemClick(adapterView, view, section, position, id);
        }

        public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
    }
}
