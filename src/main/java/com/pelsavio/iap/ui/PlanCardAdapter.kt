/*
 * Renders each PlanInfo in a fixed list as a RecyclerView card, filling in name, price, an
 * optional per-member price, a save badge, the button style and a feature list rebuilt on every
 * bind. onCreateViewHolder inflates item_plan_card, and the holder looks up its child views once.
 * bind then fills them each time a card is shown or reused. A tap on a card's action button
 * reports that card's position to onPlanSelected.
 */
package com.pelsavio.iap.ui

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelsavio.callblock.R

// ========== 方案卡片适配器 ==========
class PlanCardAdapter(
    private val plans: List<PlanInfo>,
    private val onPlanSelected: (Int) -> Unit
) : RecyclerView.Adapter<PlanCardAdapter.PlanViewHolder>() {

    inner class PlanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivPlanIcon: ImageView = itemView.findViewById(R.id.ivPlanIcon)
        val tvPlanName: TextView = itemView.findViewById(R.id.tvPlanName)
        val tvProtectDesc: TextView = itemView.findViewById(R.id.tvProtectDesc)
        val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        val tvPricePerMember: TextView = itemView.findViewById(R.id.tvPricePerMember)
        val btnAction: TextView = itemView.findViewById(R.id.btnAction)
        val llFeatureList: LinearLayout = itemView.findViewById(R.id.llFeatureList)
        val tvSaveBadge: TextView = itemView.findViewById(R.id.tvSaveBadge)

        /**
         * Each optional element is set in both branches, both visibility and background, so a
         * recycled holder carries nothing over from the plan it showed before.
         */
        fun bind(plan: PlanInfo, position: Int) {
            ivPlanIcon.setImageResource(plan.iconRes)
            tvPlanName.text = plan.name
            tvProtectDesc.text = plan.protectDesc
            tvPrice.text = plan.price

            // 每成员价格显示
            if (plan.pricePerMember != null) {
                tvPricePerMember.text = plan.pricePerMember
                tvPricePerMember.visibility = View.VISIBLE
            } else {
                tvPricePerMember.visibility = View.GONE
            }

            btnAction.text = plan.buttonText

            // 按钮背景：Individual 用纯色，其他用渐变
            if (plan.isIndividual) {
                btnAction.setBackgroundResource(R.drawable.bg_button_solid_blue)
            } else {
                btnAction.setBackgroundResource(R.drawable.bg_button_gradient)
            }

            // The lambda captures the position passed at bind time rather than reading the
            // holder's position when clicked.
            btnAction.setOnClickListener { onPlanSelected(position) }

            // 省钱标签
            if (plan.savePercentage > 0) {
                // The percentage is formatted into caring_circle_iap_save; for example, 20 shows
                // the badge with 20 filled in, while 0 or a negative value hides it.
                tvSaveBadge.text = itemView.context.getString(R.string.caring_circle_iap_save, plan.savePercentage)
                tvSaveBadge.visibility = View.VISIBLE
            } else {
                tvSaveBadge.visibility = View.GONE
            }

            // 功能列表（动态填充）
            llFeatureList.removeAllViews()
            // Every feature gets a freshly inflated item_plan_feature row. Because the container
            // was just cleared, rebinding a recycled card does not stack rows from earlier plans.
            plan.features.forEach { feature ->
                val itemView = LayoutInflater.from(itemView.context)
                    .inflate(R.layout.item_plan_feature, llFeatureList, false)

                // Inside this loop itemView is the new row and shadows the holder's itemView, so
                // these lookups and the context call below target the row.
                val iconView = itemView.findViewById<ImageView>(R.id.ivFeatureIcon)
                val textView = itemView.findViewById<TextView>(R.id.tvFeatureText)

                // 处理图标：有图标就显示，没有就隐藏
                if (feature.iconRes != null) {
                    iconView.setImageResource(feature.iconRes)
                    iconView.visibility = View.VISIBLE
                } else {
                    iconView.visibility = View.GONE
                }

                // 处理文字高亮
                if (feature.isHighlight) {
                    // Both spans run from 0 to the text length, so the whole line turns bold in
                    // colorPrimary; empty text yields zero-length spans.
                    val spannable = SpannableString(feature.text)
                    val primaryColor = itemView.context.getColor(R.color.colorPrimary)
                    spannable.setSpan(
                        ForegroundColorSpan(primaryColor),
                        0, feature.text.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0, feature.text.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    textView.text = spannable
                } else {
                    textView.text = feature.text
                }

                // The row was inflated with the container as parent but not attached, so it gets
                // the container's layout params and is added here explicitly.
                llFeatureList.addView(itemView)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_plan_card, parent, false)
        return PlanViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        // The plan at this index is bound together with the index itself, which becomes the value
        // the button reports.
        holder.bind(plans[position], position)
    }

    override fun getItemCount(): Int = plans.size
}
