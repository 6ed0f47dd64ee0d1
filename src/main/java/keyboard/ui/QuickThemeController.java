/*
 * Fills the quick theme popup's list from the shared SetupRepository and makes a tapped row the
 * current theme. The theme list is read once, in the constructor. Later repository changes reach
 * onThemeChanged, which only rebinds the rows so their marks follow the repository. The controller
 * registers itself as a listener when built.
 */
package keyboard.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.sports.racing.car.R;

import java.util.List;

import setup.SetupInfo;
import setup.SetupRepository;

/**
 * The quick theme list: the repository's themes, the current one marked. A picked theme becomes
 * current and the keyboard is built again with it. Listens to the repository until the popup
 * removes it.
 */
public final class QuickThemeController implements SetupRepository.ThemeListener {
    /** The theme the popup was opened for; set by the popup. */
    public String themeName;
    public final Context context;
    public final LatinIME latinIME;
    public final List<SetupInfo> themes;
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public QuickThemeController(Context context, View root, LatinIME latinIME) {
        this.context = context;
        this.latinIME = latinIME;
        SetupRepository repository = SetupRepository.Holder.INSTANCE;
        themes = repository.getAllThemes();
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(context).inflate(R.layout.quick_theme_item, parent, false);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                SetupInfo theme = themes.get(position);
                ((TextView) holder.itemView).setText(theme.title != null ? theme.title : theme.name);
                // The mark comes from isThemeEnabled for the package, asked again on every bind,
                // not from the popup's themeName.
                holder.itemView.setSelected(repository.isThemeEnabled(theme.packageName));
                // The click listener is replaced on each bind, so a recycled row picks the theme
                // now at its position.
                holder.itemView.setOnClickListener(v -> pick(theme));
            }

            @Override
            public int getItemCount() {
                return themes.size();
            }
        };
        RecyclerView list = root.findViewById(R.id.quick_theme_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        repository.addListener(this);
    }

    public void pick(SetupInfo theme) {
        SetupRepository.Holder.INSTANCE.setCurrentTheme(theme);
        // With no running input view the call only records the theme in the repository; there is
        // nothing to rebuild.
        if (latinIME != null && latinIME.inputView != null) {
            latinIME.inputView.reloadKeyboard();
        }
    }

    @Override
    public void onThemeChanged() {
        // Rebinds every row against the same list, e.g. moving the mark after pick; added or
        // removed themes are not picked up.
        adapter.notifyDataSetChanged();
    }
}
