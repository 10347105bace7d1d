/*
 * Orders text segments by ascending start offset. For example, offsets 12 and 4 give 8, so the
 * segment at 4 sorts first.
 */
package com.midalin.trade.view;

import java.util.Comparator;

/**
 * 比较类
 * 
 */
class SegmentOffsetComparator implements Comparator<TextSegment> {
	final V3NoBreakTextView owner;

	SegmentOffsetComparator(V3NoBreakTextView owner) {
		this.owner = owner;
	}

	public int compareOffsets(TextSegment lhs, TextSegment rhs) {
		return lhs.offset - rhs.offset;
	}

	@Override
	public int compare(TextSegment lhs, TextSegment rhs) {
		return compareOffsets(lhs, rhs);
	}
}
