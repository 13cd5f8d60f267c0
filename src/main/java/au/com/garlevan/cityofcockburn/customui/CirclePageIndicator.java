/*
 * Draws one circle per page of the attached ViewPager, with the count taken from the pager's
 * adapter, and redraws when a page is selected. Sizes are set in dp and turned into pixels with
 * the display density. Measuring and drawing both read the count afresh through getPageCount.
 */
package au.com.garlevan.cityofcockburn.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles, one per page of a ViewPager. The current page is drawn filled and the
 * others as outlines; it redraws when the pager changes page.
 */
public class CirclePageIndicator extends View {
	private ViewPager m_viewPager;
	private final Paint m_fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint m_strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float m_radius;
	private final float m_gap;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// With density 2 the radius is 10 px, the gap between circles is 16 px and the outline is
		// 2 px wide.
		m_radius = 5 * density;
		m_gap = 8 * density;
		m_fillPaint.setStyle(Paint.Style.FILL);
		m_fillPaint.setColor(Color.rgb(0xF2, 0x7A, 0x1A));
		m_strokePaint.setStyle(Paint.Style.STROKE);
		m_strokePaint.setStrokeWidth(density);
		m_strokePaint.setColor(Color.GRAY);
	}

	public void setViewPager(ViewPager viewPager) {
		m_viewPager = viewPager;
		m_viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				invalidate();
			}
		});
		// The page count decides the measured width, so a new layout is requested as well as a
		// redraw.
		requestLayout();
		invalidate();
	}

	private int getPageCount() {
		if (m_viewPager == null || m_viewPager.getAdapter() == null)
			return 0;
		return m_viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		// Math.max keeps a zero page count from subtracting a gap. With three pages at density 2
		// the row is 3 * 20 + 2 * 16 = 92, plus two stroke widths gives 96 px wide, and the height
		// is 20 + 4 = 24 px, each before padding.
		float circles = count * 2 * m_radius + Math.max(0, count - 1) * m_gap;
		int width = (int) Math.ceil(circles + 2 * m_strokePaint.getStrokeWidth()) + getPaddingLeft() + getPaddingRight();
		int height = (int) Math.ceil(2 * m_radius + 2 * m_strokePaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0)
			return;
		int current = m_viewPager.getCurrentItem();
		// The row of circles is centred in the space left inside the padding.
		float rowWidth = count * 2 * m_radius + (count - 1) * m_gap;
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			// Centres step by one diameter plus one gap: at density 2 the first is at left + 10
			// and the second at left + 46.
			float cx = left + m_radius + i * (2 * m_radius + m_gap);
			canvas.drawCircle(cx, cy, m_radius, i == current ? m_fillPaint : m_strokePaint);
		}
	}
}
