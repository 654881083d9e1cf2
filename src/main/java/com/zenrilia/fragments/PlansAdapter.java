/*
 * RecyclerView adapter that turns PlansFragment's parallel string lists into rows. The row count
 * comes from denominationList, and each bind reads the same index from the talktime, validity,
 * denomination and plan-details lists, so those lists need at least as many entries. Each row gets
 * styled span text and a PlanClickListener2 for its index, and rows are inflated from
 * custom_tariffplans_list into PlanViewHolder.
 */
package com.zenrilia.fragments;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.freeb.app.R;

final class PlansAdapter
  extends RecyclerView.Adapter
{
  final PlansFragment fragment;
  private int backgroundResId;
  private final TypedValue typedValue = new TypedValue();
  
  PlansAdapter(PlansFragment paramPlansFragment)
  {
    this.fragment = paramPlansFragment;
    // With resolveRefs true, references are followed, so resourceId holds the final resource id.
    // This needs the fragment to be attached, since it goes through getActivity.
    paramPlansFragment.getActivity().getTheme().resolveAttribute(R.attr.selectableItemBackground, this.typedValue, true);
    this.backgroundResId = this.typedValue.resourceId;
  }
  
  @Override
  public final int getItemCount()
  {
    // If another list is shorter than denominationList, bind throws for the missing index.
    return this.fragment.denominationList.size();
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
  {
	PlanViewHolder holder2 = (PlanViewHolder)holder;
	// A new listener on each bind carries the current position into the click.
	holder2.itemView.setOnClickListener(new PlanClickListener2(this, position));
	
    // One span instance serves both the talktime value and the validity value.
    StyleSpan localStyleSpan = new StyleSpan(Typeface.BOLD);
    SpannableStringBuilder localSpannableStringBuilder1 = new SpannableStringBuilder();
    // Labels are colored with lower_text_color, while values are bold and use text_color.
    SpannableString localSpannableString1 = new SpannableString("Talktime : ");
    localSpannableString1.setSpan(new ForegroundColorSpan(this.fragment.getResources().getColor(R.color.lower_text_color)), 0, localSpannableString1.length(), 0);
    localSpannableStringBuilder1.append(localSpannableString1);
    // The value is the rupees string, a space, then the talktime; for talktime 50 it reads as that
    // symbol followed by a space and 50.
    String str3 = this.fragment.getResources().getString(R.string.rupees) + " " + this.fragment.talktimeList.get(position);
    SpannableString localSpannableString2 = new SpannableString(str3);
    localSpannableString2.setSpan(localStyleSpan, 0, str3.length(), 18);
    localSpannableString2.setSpan(new ForegroundColorSpan(this.fragment.getResources().getColor(R.color.text_color)), 0, localSpannableString2.length(), 0);
    localSpannableStringBuilder1.append(localSpannableString2);
    holder2.talktimeText.setText(localSpannableStringBuilder1, TextView.BufferType.SPANNABLE);
    
    SpannableStringBuilder localSpannableStringBuilder2 = new SpannableStringBuilder();
    SpannableString localSpannableString3 = new SpannableString("Validity :");
    localSpannableString3.setSpan(new ForegroundColorSpan(this.fragment.getResources().getColor(R.color.lower_text_color)), 0, localSpannableString3.length(), 0);
    localSpannableStringBuilder2.append(localSpannableString3);
    String str1 = this.fragment.validityList.get(position);
    // A validity of 0 Days, in any letter case, is shown as N/A; any other value is shown as
    // given.
    if (str1.equalsIgnoreCase("0 Days"))
    {
      String str2 = "N/A";
      SpannableString localSpannableString5 = new SpannableString(str2);
      localSpannableString5.setSpan(localStyleSpan, 0, "N/A".length(), 18);
      localSpannableString5.setSpan(new ForegroundColorSpan(this.fragment.getResources().getColor(R.color.text_color)), 0, localSpannableString5.length(), 0);
      localSpannableStringBuilder2.append(localSpannableString5);
    }
    else
    {
      SpannableString localSpannableString4 = new SpannableString(str1);
      localSpannableString4.setSpan(localStyleSpan, 0, str1.length(), 18);
      localSpannableString4.setSpan(new ForegroundColorSpan(this.fragment.getResources().getColor(R.color.text_color)), 0, localSpannableString4.length(), 0);
      localSpannableStringBuilder2.append(localSpannableString4);
    }
    holder2.validityText.setText(localSpannableStringBuilder2, TextView.BufferType.SPANNABLE);
    
    // The Rs string goes straight before the denomination, with no space.
    holder2.amountText.setText(this.fragment.getResources().getString(R.string.Rs) + this.fragment.denominationList.get(position));
    // Regular Talktime plans have their details rebuilt. For talktime 45 on denomination 50 the
    // text reads Talk Time of, Rs 45, on a recharge of, Rs 50, all in text_color. Any other
    // details string is shown as received.
    if (this.fragment.planDetailsList.get(position).equalsIgnoreCase("Regular Talktime"))
    {
      SpannableStringBuilder localSpannableStringBuilder3 = new SpannableStringBuilder();
      SpannableString localSpannableString6 = new SpannableString("Talk Time of ");
      localSpannableString6.setSpan(new ForegroundColorSpan(this.fragment.getResources().getColor(R.color.text_color)), 0, localSpannableString6.length(), 0);
      localSpannableStringBuilder3.append(localSpannableString6);
      String str4 = this.fragment.getResources().getString(R.string.Rs) + this.fragment.talktimeList.get(position);
      SpannableString localSpannableString7 = new SpannableString(str4);
      localSpannableString7.setSpan(new ForegroundColorSpan(this.fragment.getResources().getColor(R.color.text_color)), 0, localSpannableString7.length(), 0);
      localSpannableStringBuilder3.append(localSpannableString7);
      String str5 = " on a recharge of " + this.fragment.getResources().getString(R.string.Rs) + this.fragment.denominationList.get(position);
      SpannableString localSpannableString8 = new SpannableString(str5);
      localSpannableString8.setSpan(new ForegroundColorSpan(this.fragment.getResources().getColor(R.color.text_color)), 0, localSpannableString8.length(), 0);
      localSpannableStringBuilder3.append(localSpannableString8);
      holder2.planDetailsText.setText(localSpannableStringBuilder3, TextView.BufferType.SPANNABLE);
    }
    else
    {
      holder2.planDetailsText.setText((CharSequence)this.fragment.planDetailsList.get(position));
    }
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int paramInt)
  {
    // attachToRoot is false because RecyclerView attaches the row itself.
    View localView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_tariffplans_list, parent, false);
    return new PlanViewHolder(this, localView);
  }
}
