// Stand-in for an outside photo library that no registry serves: the list of effect names.
package com.lyrebirdstudio.lyrebirdlibrary;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnFilterSelectedListener {
        void onFilterSelected(int index);
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    String[] items;
    OnFilterSelectedListener filterListener;
    OnPositionChangedListener positionListener;
    int colorRes, selectedColorRes, itemWidthDp;
    boolean markSelected;
    int selected = -1;

    public FilterAdapter(String[] items, OnFilterSelectedListener filterListener, int colorRes, int selectedColorRes,
                         int itemWidthDp, boolean markSelected) {
        this.items = items;
        this.filterListener = filterListener;
        this.colorRes = colorRes;
        this.selectedColorRes = selectedColorRes;
        this.itemWidthDp = itemWidthDp;
        this.markSelected = markSelected;
    }

    public void setOnPositionChangedListener(OnPositionChangedListener positionListener) {
        this.positionListener = positionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(
                (int) (itemWidthDp * parent.getResources().getDisplayMetrics().density), 150));
        row.setGravity(android.view.Gravity.CENTER);
        row.setTextColor(Color.BLACK);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView row = (TextView) holder.itemView;
        row.setText(items[position]);
        row.setBackgroundColor(ContextCompat.getColor(row.getContext(),
                markSelected && position == selected ? selectedColorRes : colorRes));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markSelected) {
                    selected = position;
                    notifyDataSetChanged();
                }
                filterListener.onFilterSelected(position);
                if (positionListener != null) {
                    positionListener.onPositionChanged(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }
}
