/*
 * Binds deal rows in a list. Inflated rows are reused through a ViewHolder kept in the row's tag,
 * and the row position is written into each child's tag so the click listeners can find the deal.
 * getView fills in the text and amount, styles the row by its picked flag through bindRowState,
 * and keeps SelectedDeals.selectedDeals in step with that flag. Tapping the terms or amount opens
 * the details through DealClickListener. Tapping the row or title toggles the pick through
 * SelectClickListener, which invalidates the adapter so getView runs again.
 */
package com.zenrilia.deals;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.freeb.app.R;

import java.util.ArrayList;

final class DealsAdapter extends ArrayAdapter<DealDataObjectRecharge> {
	final DealsFragment fragment;

	private int selectedPosition = -1;
	/**
	 * One handler serves all rows, and a row's pending picked styling is found and cancelled by
	 * using that row's title view as the token.
	 */
	private final Handler rowHandler = new Handler();
	/**
	 * These are colour resource IDs, not colour values, and pickColor chooses one of them by
	 * position.
	 */
	int[] colors = new int[] { R.color.one, R.color.two, R.color.three,
			R.color.four, R.color.five };
	/**
	 * Listeners index this list with the position read from a view tag.
	 */
	ArrayList<DealDataObjectRecharge> deals;
	Context context;
	private Typeface typeface;

	public DealsAdapter(DealsFragment paramDealsFragment,
			Context paramContext, ArrayList listData) {
		super(paramContext, R.layout.single_row_deals_new, listData);
		fragment = paramDealsFragment;
		deals = listData;
		context = paramContext;
		try {
			// If the font asset cannot be loaded, the error is printed and typeface stays null.
			typeface = Typeface.createFromAsset(paramContext.getAssets(),
					"Rupee_Foradian.ttf");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final int getCount() {
		return super.getCount();
	}

	@Override
	@SuppressLint("NewApi")
	public final View getView(int paramInt, View convertView,
			ViewGroup paramViewGroup) {
		// A fresh holder is only filled when a row is inflated. For a recycled row it is replaced
		// by the holder saved in the row's tag.
		ViewHolder localViewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.single_row_deals_new, null);
			localViewHolder.categoryView = ((TextView) convertView
					.findViewById(R.id.categoryDeals));
			localViewHolder.titleView = ((TextView) convertView
					.findViewById(R.id.titleDeals));
			localViewHolder.amountView = ((TextView) convertView
					.findViewById(R.id.amountDeals));
			localViewHolder.fullView = ((RelativeLayout) convertView
					.findViewById(R.id.fullViewDeals));
			localViewHolder.amountFrame = ((FrameLayout) convertView
					.findViewById(R.id.amountframeLayout));
			localViewHolder.selectIcon = ((ImageView) convertView
					.findViewById(R.id.dealSelectIcon));
			localViewHolder.promoImage = ((ImageView) convertView
					.findViewById(R.id.promoImage));
			localViewHolder.maskImage = ((ImageView) convertView
					.findViewById(R.id.maskImage));
			localViewHolder.categoryIcon = ((ImageView) convertView
					.findViewById(R.id.categoryIconDeals));
			localViewHolder.selectLayout = ((LinearLayout) convertView
					.findViewById(R.id.selectLayoutDeal));
			localViewHolder.tcView = ((TextView) convertView
					.findViewById(R.id.tcDeals));
			convertView.setTag(localViewHolder);
		} else {
			localViewHolder = (ViewHolder) convertView.getTag();
		}
		// Every child gets the current position as its tag, because a recycled row may have been
		// bound to another position. The listeners read it back as
		// Integer.parseInt(getTag().toString()), so Integer 4 becomes "4" and then 4.
		localViewHolder.categoryView.setTag(Integer.valueOf(paramInt));
		localViewHolder.amountView.setTag(Integer.valueOf(paramInt));
		localViewHolder.titleView.setTag(Integer.valueOf(paramInt));
		localViewHolder.fullView.setTag(Integer.valueOf(paramInt));
		localViewHolder.amountFrame.setTag(Integer.valueOf(paramInt));
		localViewHolder.selectIcon.setTag(Integer.valueOf(paramInt));
		localViewHolder.maskImage.setTag(Integer.valueOf(paramInt));
		localViewHolder.categoryIcon.setTag(Integer.valueOf(paramInt));
		localViewHolder.selectLayout.setTag(Integer.valueOf(paramInt));
		localViewHolder.tcView.setTag(Integer.valueOf(paramInt));
		Object localObject1 = null;
		try {

			// Any exception from here on, such as an index out of range, is caught below, and the
			// row is returned showing whatever it held before.
			localObject1 = deals.get(paramInt);
			// getOfferType is rendered as HTML, and the link movement method lets links inside it
			// be tapped.
			localViewHolder.titleView.setText(Html
					.fromHtml(((DealDataObjectRecharge) localObject1)
							.getOfferType()));
			localViewHolder.titleView
					.setMovementMethod(LinkMovementMethod.getInstance());
			localViewHolder.categoryView
					.setText(((DealDataObjectRecharge) localObject1)
							.getName());
			// An amount of "0" reads FREE. Any other amount, such as "49", shows the R.string.rs
			// text followed by 49 in the bold font loaded in the constructor.
			if (((DealDataObjectRecharge) localObject1).getAmount()
					.equalsIgnoreCase("0")) {
				localViewHolder.amountView.setText("FREE");
			} else {
				localViewHolder.amountView.setTypeface(typeface,
						Typeface.BOLD);
				localViewHolder.amountView.setText(context.getResources()
						.getString(R.string.rs)
						+ ((DealDataObjectRecharge) localObject1)
								.getAmount());
			}
			Boolean localBoolean;
			// Unpicked row: the select layout is hidden, the share image is loaded and the deal
			// leaves the selection.
			if (!((DealDataObjectRecharge) localObject1).getPicked()) {
				localBoolean = Boolean.FALSE;
				bindRowState(
						localBoolean,
						localViewHolder.selectLayout,
						View.GONE,
						localViewHolder.promoImage,
						0,
						((DealDataObjectRecharge) localObject1)
								.getShareText(), localViewHolder.maskImage,
						localViewHolder.titleView,
						localViewHolder.categoryView);
				localViewHolder.amountView.setVisibility(View.VISIBLE);
				SelectedDeals.selectedDeals
						.remove(localObject1);
			}
			else {
				localBoolean = Boolean.TRUE;
				// Picked row: the select layout is shown. The quantity holds the colour resource
				// stored by SelectClickListener and becomes the mask image.
				bindRowState(
						localBoolean,
						localViewHolder.selectLayout,
						View.VISIBLE,
						localViewHolder.promoImage,
						Integer.valueOf(((DealDataObjectRecharge) localObject1)
								.getQuantity()),
						((DealDataObjectRecharge) localObject1)
								.getShareText(), localViewHolder.maskImage,
						localViewHolder.titleView,
						localViewHolder.categoryView);
				localViewHolder.amountView
						.setVisibility(View.VISIBLE);
				// Picked deals take their discount from the subtitle text, so "12.5" gives 12.5f.
				// A subtitle that is not a number leaves the discount unchanged.
				try {
				((DealDataObjectRecharge) localObject1)
						.setDiscount(Float
								.valueOf(
										((DealDataObjectRecharge) localObject1)
												.getSubtitle())
								.floatValue());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// A deal already in the selection is removed before it is added again, so repeated
				// binds of the same row don't stack entries.
				if (SelectedDeals.selectedDeals
						.contains(localObject1)) {
					SelectedDeals.selectedDeals
							.remove(localObject1);
					SelectedDeals.selectedDeals
							.add((DealDataObjectRecharge) localObject1);
				} else {
					SelectedDeals.selectedDeals
							.add((DealDataObjectRecharge) localObject1);
				}
			}
			// New listeners are made on every bind. SelectClickListener also keeps paramInt for
			// choosing the row colour.
			DealClickListener clickListener = new DealClickListener(this);
			localViewHolder.tcView.setOnClickListener(clickListener);
			localViewHolder.amountView.setOnClickListener(clickListener);

			SelectClickListener selectClickListener = new SelectClickListener(
					this, paramInt);
			localViewHolder.fullView.setOnClickListener(selectClickListener);
			localViewHolder.titleView.setOnClickListener(selectClickListener);
		} catch (Exception e) {
			e.getMessage();
		}
		return convertView;
	}

	// Picks one of the five row colours by position.
	static int pickColor(int positionIndex, int paramArrayOfInt[]) {
		// paramArrayOfInt needs at least five entries. Only a negative position reaches the last
		// branch, and position 7 gives 7 % 5 = 2 and so colors[2].
		return positionIndex % 5 == 0 ? paramArrayOfInt[0]
				: positionIndex % 5 == 1 ? paramArrayOfInt[1]
						: positionIndex % 5 == 2 ? paramArrayOfInt[2]
								: positionIndex % 5 == 3 ? paramArrayOfInt[3]
										: positionIndex % 5 == 4 ? paramArrayOfInt[4]
												: paramArrayOfInt[0];
	}

	/**
	 * Unpicked styling is applied at once. Picked styling is posted 100 ms later through a Handler
	 * on the looper of the thread that created the adapter.
	 */
	private void bindRowState(Boolean isRowSelected,
			LinearLayout paramLinearLayout, int paramInt1,
			ImageView paramImageView, int paramInt2, String urlImage,
			ImageView paramImageView3, TextView titleView,
			TextView categoryView) {
		Handler handler = rowHandler;
		// This cancels a delayed update still pending for this title view, so a row rebound as
		// unpicked within 100 ms is not later repainted with the picked style.
		handler.removeCallbacksAndMessages(titleView);
		try {
			if (!isRowSelected) {
				paramLinearLayout.setVisibility(paramInt1);
				paramImageView.setVisibility(View.VISIBLE);
				// An empty URL or a failed load shows no_image, and resetting before loading
				// clears the image left in a recycled row.
				DisplayImageOptions local1 = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.no_image).resetViewBeforeLoading()
						.showImageOnFail(R.drawable.no_image).cacheOnDisc().cacheInMemory().build();
				ImageLoader.getInstance().displayImage(urlImage, paramImageView, local1);
				// This clears the colour that a picked state put on the mask image.
				paramImageView3.setImageResource(android.R.color.transparent);
				titleView.setTextColor(fragment.getResources().getColor(
						R.color.black));
				categoryView.setTextColor(fragment.getResources().getColor(
						R.color.black));
			} else if (isRowSelected) {
				// The title view is passed as the token, which is what removeCallbacksAndMessages
				// matches above.
				handler.postAtTime(new RowUpdateRunnable(this, titleView,
						categoryView, paramLinearLayout, paramInt1,
						paramImageView, paramImageView3, paramInt2), titleView,
						SystemClock.uptimeMillis() + 100L);
			}
		} catch (Exception e) {

		}
	}

}
