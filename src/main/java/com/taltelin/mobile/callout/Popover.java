package com.taltelin.mobile.callout;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.util.app.GUIUtil;

/*
 * Popover
 *
 * Custom popover that shows a custom view with an arrow pointing at an anchor view
 */
public class Popover extends PopupWindows
{
	/*- popover arrows are independent*/
	private ImageView arrowUp;
	private ImageView arrowDown;
	/*- using a frame layout to hold the custom view*/
	private FrameLayout popoverContentLayout;
	/*- Inflater for the view*/
	private LayoutInflater inflater;
	/*- used for determining where the popover comes from*/
	private int animStyle;
	/*- specify the directions left right and center of popover*/
	public final static int ANIM_GROW_FROM_LEFT		= 1;
	public final static int ANIM_GROW_FROM_RIGHT	= 2;
	public final static int ANIM_GROW_FROM_CENTER	= 3;
	/*- the margin for the screen*/
	public final static int SCREEN_EDGE_MARGIN		= 10;

	// Constructor
	/*- put a custom view to be shown on show()*/
	public Popover(final Context context, View customView, int weight, int height, final int animStyle)
	{
		// rootView, windowManager and window come from PopupWindows, so the superclass constructor
		// must run before any of them is used below.
		super(context);

		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		/*- inflate the layout file*/
		rootView = (ViewGroup)inflater.inflate(R.layout.popover, null);
		// WRAP_CONTENT here keeps the measured height from being skewed; a fill-parent size would
		// stretch the popover.
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		/*- never set to fill parent the height will be scewed*/
		rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		/*- popover arrows Up and Down*/
		arrowDown = (ImageView) rootView.findViewById(R.id.popover_down_arrow);
		arrowUp = (ImageView) rootView.findViewById(R.id.popover_up_arrow);
		popoverContentLayout = (FrameLayout) rootView.findViewById(R.id.popover_content_container);

		/*- setup custom view*/
		if (customView != null) {

			DisplayMetrics dm = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(dm);
			// Both sizes are given in dp and turned into pixels, so a weight of 200 becomes 400 px
			// on a density of 2.0.
			int width = GUIUtil.dpToPx(context, weight);
			int h = GUIUtil.dpToPx(context, height);

			// A null customView leaves the content container empty, and only the arrows and the
			// frame are shown.
			popoverContentLayout.addView(customView, new ViewGroup.LayoutParams(width, h));
		}
		setContentView(rootView);
		this.animStyle = animStyle;
		/*- if the animation style is out of range then default to center*/
		if (this.animStyle < ANIM_GROW_FROM_LEFT || this.animStyle > ANIM_GROW_FROM_CENTER)
			this.animStyle = ANIM_GROW_FROM_CENTER;
	}

	/**
	 * Show popup window.  Popup is automatically positioned, on top
	 * or bottom of anchor view.
	 */
	public void show(View anchor)
	{
		// preShow runs first, so the window exists before showAtLocation and setAnimationStyle use
		// it.
		preShow();

		int xPos, yPos, arrowPos;
		boolean onTop = true;
		/*- set when the popover does not fit and is centered on the screen without an arrow*/
		boolean centered = false;
		int xLoc[] = new int[2];
		/*- getting the x and y location of where the 'anchor' view button is on the screen*/
		anchor.getLocationInWindow(xLoc); // the left of the 'view' is xLoc[0] and top is xLoc[1]

		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		int screenWeight 	= dm.widthPixels;
		int screenHeight 	= dm.heightPixels;

		/*get rectangular area that the popover popup need to show the arrow*/
		Rect anchorRect = new Rect(xLoc[0], xLoc[1], xLoc[0] + anchor.getWidth(), xLoc[1] + anchor.getHeight());
		/*WRAP_CONTENT so that 'rootView' and the text will not be scewed*/
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)); // IMPORTANT!
		// The popover is measured again on every show, so the size reflects the content as it is
		// at show time.
		rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		/*- measured size of the popover*/
		int rootWidth	= rootView.getMeasuredWidth();
		int rootHeight	= rootView.getMeasuredHeight();
		int anchorCenterX	= anchorRect.centerX();
		/*- default arrow position will be the center of the popover*/
		arrowPos = rootWidth / 2;
		/*- subtract half the width from the anchor center x position to get the x pos of the popover*/
		xPos = anchorCenterX - (rootWidth / 2);

		if (xPos < 0)
		/*- keep a margin from the left screen edge*/
			xPos = SCREEN_EDGE_MARGIN;

		// If the right edge passes the screen width, the popover is right-aligned within the margin.
		// With a screen 1080 wide, xPos 1000 and width 200, xPos is 1080 - 200 - 10 = 870.
		if ((xPos + rootWidth) > screenWeight)
		/*- popover pos + width > than screen, then align the right edge to the screen width minus the screen edge margin*/
			xPos = screenWeight - rootWidth - SCREEN_EDGE_MARGIN;

		// If the popover is taller than the space above the anchor, it drops below the anchor and
		// the up arrow is used.
		if (rootHeight > anchorRect.top) {
			yPos = anchorRect.bottom;
			onTop = false;
		}
		else {
			yPos = anchorRect.top - rootHeight;
		}

		// If the popover fits neither above nor below, it is centered on the screen, and no arrow
		// is shown because it no longer points at the anchor.
		if ((yPos + rootHeight) > screenHeight) {
			xPos	= (screenWeight/2) - (rootWidth/2);
			yPos	= (screenHeight/2) - (rootHeight/2);
			centered = true;
		}

		/*- showArrow on the customView*/
		if (!centered)
		{
			// If the default centered arrow would land past the anchor's right edge, it is moved
			// under the anchor center, measured from the popover's left edge.
			if (xPos + arrowPos + arrowDown.getMeasuredWidth()/2 > anchorRect.right)
			{
				arrowPos = (anchorRect.centerX() - xPos);
			}
			// A popover above the anchor points down at it, and one below points up.
			showArrow(((onTop) ? R.id.popover_down_arrow : R.id.popover_up_arrow), arrowPos);
		}
		else
		{
			/*- if no arrow then hide the arrowUp and arrowDown*/
			/*- get rid of the arrow, no enough space*/
			arrowUp.setVisibility(View.GONE);
			arrowDown.setVisibility(View.GONE);
		}

		// The style is chosen from animStyle and onTop; the screen width and anchor x are passed
		// in but not read.
		setAnimationStyle(screenWeight, anchorRect.centerX(), onTop);

		// xPos and yPos are window coordinates taken from getLocationInWindow, with no gravity
		// applied.
		window.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}

	/**
	 * Set animation style
	 *
	 * @param screenWidth_ screen width
	 * @param requestedX distance from left edge
	 * @param onTop flag to indicate where the popup should be displayed. Set TRUE if displayed on top of anchor view
	 * 		  and vice versa
	 */
	private void setAnimationStyle(int screenWidth_ , int requestedX , boolean onTop)
	{
		// The constructor limits animStyle to these three values, so there is no default case.
		switch (animStyle)
		{
			case ANIM_GROW_FROM_LEFT:
				window.setAnimationStyle((onTop) ? R.style.popover_up_Left : R.style.popover_down_Left);
				break;
			case ANIM_GROW_FROM_RIGHT:
				window.setAnimationStyle((onTop) ? R.style.popover_up_Right : R.style.popover_down_Right);
				break;
			case ANIM_GROW_FROM_CENTER:
				window.setAnimationStyle((onTop) ? R.style.popover_up_Center : R.style.popover_down_Center);
				break;
		}
	}

	/**
	 * Show arrow
	 */
	private void showArrow(int whichArrow, int requestedX)
	{
		final View showArrow = (whichArrow == R.id.popover_up_arrow) ? arrowUp : arrowDown;
		final View hideArrow = (whichArrow == R.id.popover_up_arrow) ? arrowDown : arrowUp;
		showArrow.setVisibility(View.VISIBLE);

		// The width is read from the down arrow for both arrows, so both images are expected to be
		// the same width.
		final int arrowWidth = arrowDown.getMeasuredWidth();
		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)showArrow.getLayoutParams();
		// The left margin puts the arrow's center at requestedX; with requestedX 100 and an arrow
		// 20 wide, the margin is 90.
		param.leftMargin = requestedX - arrowWidth / 2;
		hideArrow.setVisibility(View.GONE);
	}

	/**
	 * Listener that is called when ActionItem is clicked
	 */
	public interface OnActionItemClickListener
	{
		public abstract void onItemClick(int position);
	}
}
