/*
 * Flattens sections into ListView rows: each section takes one header row followed by its items,
 * so section s spans getCountForSection(s)+1 rows. Subclasses supply counts, items and views per
 * section. The mapping methods walk the sections from the start on every call to turn a flat row
 * back into a section and an in-section index. getView, getItem, getItemId and the view type all
 * branch on whether the row is a header.
 */
package cn.ml.base.widget.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** 分组适配器：每组一个头部加若干项，平铺成 ListView 的行 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    /** 行号所在的组 */
    public int getSectionForPosition(int position) {
        // Example with counts 2 and 3: rows 0-2 are section 0 (header at 0) and rows 3-6 are
        // section 1, so row 4 gives section 1.
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int end = start + getCountForSection(s) + 1;
            if (position < end) return s;
            start = end;
        }
        // Reached for rows past the end, e.g. row 7 in the example above.
        return -1;
    }

    /** 行号在组内的位置，组头为 -1 */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int end = start + getCountForSection(s) + 1;
            // Row 4 above gives 4-3-1 = 0; header row 3 gives -1.
            if (position < end) return position - start - 1;
            start = end;
        }
        // Out-of-range rows also give -1, so isSectionHeader is true for them too.
        return -1;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }

    @Override
    public int getCount() {
        int count = 0;
        // Each section adds its items plus one header: counts 2 and 3 give 7.
        for (int s = 0; s < getSectionCount(); s++) count += getCountForSection(s) + 1;
        return count;
    }

    @Override
    public Object getItem(int position) {
        int p = getPositionInSectionForPosition(position);
        // Header rows have no item, so this gives null here and -1 for the id.
        return p < 0 ? null : getItem(getSectionForPosition(position), p);
    }

    @Override
    public long getItemId(int position) {
        int p = getPositionInSectionForPosition(position);
        return p < 0 ? -1 : getItemId(getSectionForPosition(position), p);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is headers and type 1 is items, so recycled header and item views are never
        // swapped.
        return isSectionHeader(position) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int p = getPositionInSectionForPosition(position);
        return p < 0 ? getSectionHeaderView(section, convertView, parent) : getItemView(section, p, convertView, parent);
    }
}
