/*
 * Builds a compound view from an inflated layout that holds an image and a smaller push handle,
 * with the image loaded from orelhaEs.png under the FotoArte folder in external storage. The
 * constructor reads styled attributes into sizes, drawables and offsets, and hands each touch
 * listener the other view, so the image and the handle are linked in both directions. On the first
 * measure pass that has layout params, setParamsForView works out the parent size and
 * setViewToAttr sets both views' margins. hasSetParamsForView makes that placement happen only
 * once.
 */
package org.welneto.fotoarte;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SingleFingerOrelhaEs extends LinearLayout {
	private boolean mCenterInParent = true;
	private float mImageHeight;
	private Drawable mImageDrawable;
	private float mImageWidth;
	private Drawable mPushImageDrawable;
	private float mPushImageWidth;
	private float mPushImageHeight;
	private int mLeft = 0;
	private int mTop = 0;
	private float _1dp;

	private ImageView mPushView;
	private ImageView mView;
	private ImageView mView2;
	private ImageView mPushView2;

	public SingleFingerOrelhaEs(Context context) {
		this(context, null);
	}

	public SingleFingerOrelhaEs(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SingleFingerOrelhaEs(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// One dp in pixels, computed before parseAttr because every attribute default there is a
		// multiple of it.
		_1dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());

		parseAttr(context, attrs);

		final View root = inflate(context, R.layout.test_image_orelhaes, null);
		addView(root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		mPushView = root.findViewById(R.id.push_vieworelhaes);

		mView = root.findViewById(R.id.vieworelhaEs);
		
		String filepath = Environment.getExternalStorageDirectory().getPath() + "/FotoArte/orelhaEs.png";

		// decodeFile returns null when the file is absent or cannot be decoded, and the image view
		// is then left without a bitmap.
		Bitmap mbitmap = BitmapFactory.decodeFile(filepath);
		
		mView.setImageBitmap(mbitmap);
		

		mPushView.setOnTouchListener(new PushBtnTouchListener(mView));
		mView.setOnTouchListener(new ViewOnTouchListener(mPushView));

		initForSingleFingerView();

	}

	private void parseAttr(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SingleFingerView);
			if (typedArray != null) {
				// Only attributes actually set in XML are visited, so an unset size stays 0 and an
				// unset drawable stays null rather than taking the defaults given below.
				int N = typedArray.getIndexCount();
				for (int n = 0; n < N; n++) {
					int attr = typedArray.getIndex(n);
					if (attr == R.styleable.SingleFingerView_centerInParent) {
						mCenterInParent = typedArray.getBoolean(attr, true);
					} else if (attr == R.styleable.SingleFingerView_image) {
						mImageDrawable = typedArray.getDrawable(attr);
					} else if (attr == R.styleable.SingleFingerView_image_height) {
						mImageHeight = typedArray.getDimension(attr, 200 * _1dp);
					} else if (attr == R.styleable.SingleFingerView_image_width) {
						mImageWidth = typedArray.getDimension(attr, 200 * _1dp);
					} else if (attr == R.styleable.SingleFingerView_push_image) {
						mPushImageDrawable = typedArray.getDrawable(attr);
					} else if (attr == R.styleable.SingleFingerView_push_image_width) {
						mPushImageWidth = typedArray.getDimension(attr, 50 * _1dp);
					} else if (attr == R.styleable.SingleFingerView_push_image_height) {
						mPushImageHeight = typedArray.getDimension(attr, 50 * _1dp);
					} else if (attr == R.styleable.SingleFingerView_left) {
						// Offsets are truncated to whole pixels because they later become integer
						// margins.
						mLeft = (int) typedArray.getDimension(attr, 0 * _1dp);
					} else if (attr == R.styleable.SingleFingerView_top) {
						mTop = (int) typedArray.getDimension(attr, 0 * _1dp);
					}
				}
			}

		}

	}

	private void initForSingleFingerView() {

	}

	/**
	 * Set once the placement has been applied, so later measure passes do not reset margins that
	 * may have changed since.
	 */
	private boolean hasSetParamsForView = false;

	private void setViewToAttr(int pWidth, int pHeight) {
		if (mImageDrawable != null) {
			mView.setBackgroundDrawable(mImageDrawable);
		}
		if (mPushImageDrawable != null) {
			mPushView.setBackgroundDrawable(mPushImageDrawable);
		}
		// mView
		FrameLayout.LayoutParams viewLP = (FrameLayout.LayoutParams) mView.getLayoutParams();
		viewLP.width = (int) mImageWidth;
		viewLP.height = (int) mImageHeight;
		int left = 0;
		int top = 0;
		if (mCenterInParent) {

			// Centres by margins: in a 1080 x 1920 parent, a 200 x 200 image gets left 540 - 100 =
			// 440 and top 960 - 100 = 860.
			left = pWidth / 2 - viewLP.width / 2;
			top = pHeight / 2 - viewLP.height / 2;
		} else {
			// Only positive offsets are applied; zero or a negative value keeps the view at the
			// parent's top-left edge.
			if (mLeft > 0) {
				left = mLeft;
			}
			if (mTop > 0) {
				top = mTop;
			}
		}

		viewLP.leftMargin = left;
		viewLP.topMargin = top;
		mView.setLayoutParams(viewLP);

		// mPushView
		FrameLayout.LayoutParams pushViewLP = (FrameLayout.LayoutParams) mPushView.getLayoutParams();
		pushViewLP.width = (int) mPushImageWidth;
		pushViewLP.height = (int) mPushImageHeight;

		// Centres the handle on the image's bottom-right corner: with left 440, image width 200
		// and handle width 50, this gives 440 + 200 - 25 = 615.
		pushViewLP.leftMargin = (int) (viewLP.leftMargin + mImageWidth - mPushImageWidth / 2);
		pushViewLP.topMargin = (int) (viewLP.topMargin + mImageHeight - mPushImageHeight / 2);

		mPushView.setLayoutParams(pushViewLP);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Places the views before they are measured, so the first measure already takes their sizes.
		setParamsForView(widthMeasureSpec, heightMeasureSpec);

		// calculate the dimensions of this view
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	private void setParamsForView(int widthMeasureSpec, int heightMeasureSpec) {

		ViewGroup.LayoutParams layoutParams = this.getLayoutParams();

		// Layout params are null until the view has been added to a parent, so placement waits for
		// a pass that has them.
		if (layoutParams != null && !hasSetParamsForView) {
            System.out.println("AAAAAAAAAAAAAAAAAAA setParamsForView");
			hasSetParamsForView = true;

			int width, height;
			// MATCH_PARENT takes the size from the measure spec; any other value is used directly
			// as the pixel size.
			if (getLayoutParams().width == LayoutParams.MATCH_PARENT) {
				width = View.MeasureSpec.getSize(widthMeasureSpec);
			} else {
				width = getLayoutParams().width;
			}

			if (getLayoutParams().height == LayoutParams.MATCH_PARENT) {
				height = View.MeasureSpec.getSize(heightMeasureSpec);
			} else {
				height = getLayoutParams().height;
			}

			setViewToAttr(width, height);
		}

	}

}
