package com.velnenix.widget.viewflow;

/**
 * Gets page-switch callbacks from ViewFlow as a ViewSwitchListener, plus the raw scroll positions
 * and the flow it is bound to.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/**
	 * The {@link ViewFlow} notifies the {@link FlowIndicator} about its
	 * current scrolling position. If you want your {@link FlowIndicator}
	 * to support scrolling, implement the method.
	 * 
	 * @param h Absolute horizontal scrolling position in pixels
	 * @param v Absolute vertical scrolling position in pixels
	 * @param oldh Old horizontal scrolling position in pixels
	 * @param oldv Old vertical scrolling position in pixels
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);
	
	/**
	 * Sets the current {@link ViewFlow}.
	 * 
	 * @param view The current {@link ViewFlow}.
	 */
	public void setViewFlow(ViewFlow view);
	
}
