/*
 * Shows one guide page built from an inflated layout. The constructors inflate the layout and find
 * its container. setGuidePage(1) then reveals that container and looks up its three images, and
 * the setters size each image through ScreenUtil and apply a drawable. A setter called before
 * setGuidePage(1), or after only other flags, does nothing, and getGuideEnterImageView then
 * returns null.
 */
package com.syvero.toon.user.login.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.toon.R;
import com.syvero.toon.core.utils.ScreenUtil;

public class GuidePageView extends LinearLayout{

	private LinearLayout guide_view_first_type;

	private ImageView mGuideImgView;
	private ImageView mGuideDecImageView;
	private ImageView mGuideEnterImageView;

	/**
	 * The one- and two-argument constructors chain to the three-argument one, which does the
	 * inflation.
	 */
	public GuidePageView(Context context) {
		this(context, null);
	}
	
	public GuidePageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public GuidePageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflating with this as the root makes the layout's views children of this view, so
		// findViewById can reach them.
		LayoutInflater.from(context).inflate(R.layout.item_guide_view_page, this);
		guide_view_first_type = (LinearLayout) findViewById(R.id.guide_view_first_type);
	}

	public void setGuidePage(int flag){
		// Only flag 1 is handled; any other value leaves the container and the image fields
		// unchanged.
		if(flag == 1){
			guide_view_first_type.setVisibility(VISIBLE);
			mGuideImgView = (ImageView) guide_view_first_type.findViewById(R.id.guidePageImg);
			mGuideDecImageView = (ImageView) guide_view_first_type.findViewById(R.id.guidePageDescribe);
			mGuideEnterImageView = (ImageView) guide_view_first_type.findViewById(R.id.guidePageEnterButton);
		}
	}
	public void setGuideImgView(int drawableId){
		if(mGuideImgView!=null){
			// The cast requires the image's parent to be a LinearLayout; other layout params would
			// throw ClassCastException.
			android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) mGuideImgView.getLayoutParams();
			// Height and top margin are design values, here 1090 and 166, converted by
			// ScreenUtil.getViewHeight.
			params.height = ScreenUtil.getViewHeight(1090);
			params.setMargins(0, ScreenUtil.getViewHeight(166), 0, 0);
			mGuideImgView.setLayoutParams(params);
			Bitmap bitmap;

			try {
				// The id is opened as a raw resource stream and decoded to a Bitmap; a null decode
				// leaves the current image in place.
				bitmap= BitmapFactory.decodeStream(this.getResources().openRawResource(drawableId));
				if(bitmap!=null){
					mGuideImgView.setImageBitmap(bitmap);
				}
			} catch (Exception e) {
				// On a failure such as a missing resource, the stack trace is printed and the
				// method returns with the new layout params already applied.
				e.printStackTrace();
				return;
			}
		}
	}

	public void setGuideDecImageView(int drawableId){
		if(mGuideDecImageView!=null){
			android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) mGuideDecImageView.getLayoutParams();
			params.height = ScreenUtil.getViewHeight(190);
			params.setMargins(0, ScreenUtil.getViewHeight(88), 0, 0);
			mGuideDecImageView.setLayoutParams(params);
			// Applies the drawable as background, not image content, so it fills the 190-unit
			// height set above.
			mGuideDecImageView.setBackgroundResource(drawableId);
		}
	}

	public void setGuideEnterImageView(int drawableId){
		if(mGuideEnterImageView!=null){
			mGuideEnterImageView.setVisibility(VISIBLE);
			// Builds fresh params of 430 by 120 design units instead of editing the existing ones,
			// so any size from the layout file is replaced.
			android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
					ScreenUtil.getViewWidth(430), ScreenUtil.getViewHeight(120));
			params.setMargins(0, ScreenUtil.getViewHeight(110), 0, 0);
			mGuideEnterImageView.setLayoutParams(params);
			mGuideEnterImageView.setBackgroundResource(drawableId);
		}
	}

	public ImageView getGuideEnterImageView() {
		return mGuideEnterImageView;
	}

}
