/*
 * Backs a RecyclerView of credit cards, one data-bound credit_cards_item row per card. set
 * replaces the whole list and redraws every row. remove drops a single card and notifies only that
 * row, so the rows after it shift with an animation.
 */
package com.sellalin.jmsenduserapp.settings.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.databinding.CreditCardsItemBinding
import com.sellalin.jmsenduserapp.model.business.CreditCard

class CreditCardsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var creditCards: MutableList<CreditCard> = mutableListOf()

    fun set(creditCards: List<CreditCard>) {
        // toMutableList makes a copy, so remove edits this copy and not the caller's list.
        this.creditCards = creditCards.toMutableList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.credit_cards_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The safe cast leaves a holder of any other type unbound instead of throwing.
        val viewHolder = holder as? ViewHolder?
        viewHolder?.binding?.creditCard = creditCards[position]
    }

    override fun getItemCount(): Int {
        return creditCards.size
    }

    fun getItem(position: Int): CreditCard {
        return creditCards[position]
    }

    fun remove(creditCard: CreditCard) {
        // indexOf matches by equals and returns the first match only. A card that is not in the
        // list gives -1, which makes removeAt throw IndexOutOfBoundsException.
        val position = creditCards.indexOf(creditCard)
        creditCards.removeAt(position)
        notifyItemRemoved(position)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = CreditCardsItemBinding.bind(itemView)
    }
}
