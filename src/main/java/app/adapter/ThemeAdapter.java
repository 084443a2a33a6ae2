/*
 * Grid adapter of the themes screen: each cell shows a theme's name over a strip of its colours,
 * with the selected theme highlighted. Tapping a cell hands the theme to the listener; the edit
 * entry of a cell opens the editor on that theme in update mode.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import com.xalf.bianjiexiangjie.R;

import java.util.List;

import app.model.ThemeData;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeHolder> {
    public List<Object> themeList;
    public final Context context;
    public final ChooseTypeDialogListener listener;
    /**
     * Adapter position of the highlighted theme, or -1 when none is.
     */
    public int selectedPosition = -1;

    public interface ChooseTypeDialogListener {
        void onThemeClick(ThemeData theme);
    }

    public ThemeAdapter(List<Object> themeList, Context context, ChooseTypeDialogListener listener) {
        this.themeList = themeList;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Highlights the theme with the given id; an id that no theme has clears the highlight.
     */
    public void selectById(int id) {
        int previous = selectedPosition;
        selectedPosition = -1;
        for (int i = 0; i < themeList.size(); i++) {
            if (((ThemeData) themeList.get(i)).getId() == id) {
                selectedPosition = i;
            }
        }
        if (previous != -1) {
            notifyItemChanged(previous);
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return themeList.size();
    }

    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeHolder(LayoutInflater.from(context).inflate(R.layout.item_theme_edge, parent, false));
    }

    @Override
    public void onBindViewHolder(ThemeHolder holder, int position) {
        ThemeData theme = (ThemeData) themeList.get(position);
        holder.name.setText(theme.getTitle());
        holder.colors.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, theme.getColors()));
        holder.itemView.setBackgroundResource(position == selectedPosition ? R.drawable.bg_theme_selected : R.drawable.bg_theme);
        holder.itemView.setOnClickListener(v -> listener.onThemeClick(theme));
        holder.edit.setOnClickListener(v -> {
            Intent intent = new Intent(context, MainJalneTorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("theme", theme);
            intent.putExtra("bundle", bundle);
            intent.putExtra("active", "update");
            context.startActivity(intent);
        });
    }

    public static class ThemeHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final View colors;
        public final ImageView edit;

        public ThemeHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txtThemeName);
            colors = itemView.findViewById(R.id.viewThemeColors);
            edit = itemView.findViewById(R.id.imgEditTheme);
        }
    }
}
