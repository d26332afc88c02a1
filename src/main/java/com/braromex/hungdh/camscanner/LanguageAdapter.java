/*
 * Shows each language option as a row with a radio button, checking the row whose code matches the
 * language LocaleHelper currently reports. Row and radio taps pass the chosen option to the
 * listener, which must be set before any tap. They then request rebinds so the check follows the
 * new language.
 */
package com.braromex.hungdh.camscanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.localization.helper.util.LocaleHelper;
import com.project.scanezy.R;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder>  {

    /**
     * Raw list whose elements are cast to LanguageActivity.LanguageOption on each bind.
     */
    private List items;
    private Context context;
    private LanguageSelectionListener listener;
    /**
     * Starts at -1 until the first bind; every bind recomputes it from the current language.
     */
    private int selectedPosition = -1;

    public LanguageAdapter(Context context, List items){
        this.context = context;
        this.items = items;
    }

    public interface LanguageSelectionListener{
        void onLanguageSelected(LanguageActivity.LanguageOption option);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Scans all options for the current code; if none matches, the first row is checked, e.g.
        // 'ta' selects index 2.
        String language = LocaleHelper.getLanguage(context);

        int i = 0;
        int selectedIndex = 0;
        for (Object object : items){
            LanguageActivity.LanguageOption option = (LanguageActivity.LanguageOption) object;

            if(option.getCode().equals(language)){
                selectedIndex = i;
            }

            i++;
        }

        selectedPosition = selectedIndex;

        LanguageActivity.LanguageOption option = (LanguageActivity.LanguageOption) items.get(position);


        holder.tvName.setText(option.getName());
        holder.tvEnName.setText(option.getEnglishName());
        holder.radioButton.setChecked(position == selectedPosition);



        final LanguageActivity.LanguageOption finalOption = option;
        // Calls the listener before notifying, so rows rebind after the locale changed and work
        // out the checked row again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLanguageSelected(finalOption);
                selectedPosition = position;
                holder.radioButton.setChecked(true);
                LanguageAdapter.this.notifyItemChanged(selectedPosition);
                // Rebinding the whole range unchecks the row that was checked before.
                LanguageAdapter.this.notifyItemRangeChanged(0, items.size());
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.language_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.radioButton)
        RadioButton radioButton;

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvEnName)
        TextView tvEnName;

        public ViewHolder(final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Records the old position so its row redraws unchecked, then reports the tapped
            // option by its adapter position.
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int oldPos = selectedPosition;
                    getOuterAdapter().selectedPosition = ViewHolder.this.getAdapterPosition();
                    listener.onLanguageSelected((LanguageActivity.LanguageOption) items.get(selectedPosition));
                    LanguageAdapter.this.notifyItemChanged(oldPos);
                    LanguageAdapter.this.notifyItemChanged(selectedPosition);
                }
            });
        }

        // Returns the enclosing adapter.
        final LanguageAdapter getOuterAdapter(){
            return LanguageAdapter.this;
        }

        @Override
        public void onClick(View view) {
            listener.onLanguageSelected((LanguageActivity.LanguageOption)items.get(getAdapterPosition()));
        }
    }

    /**
     * Must be called before any row is tapped, since both click paths call the listener directly.
     */
    public void setOnLanguageSelectedListener(LanguageSelectionListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
