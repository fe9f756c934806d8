/*
 * Shows a list of ClassModel entries in a RecyclerView using one of three row layouts, chosen once
 * for the whole adapter by the constructor's viewType: 1 splits the title into two words, 2 shows
 * an initial badge beside the title, and any other value shows the plain title. Each row is
 * coloured by its position, cycling through seven background colours, text colours or badge
 * drawables. onCreateViewHolder builds the holder for the chosen layout and onBindViewHolder fills
 * it from items. Each holder's click listener reads the same items list at the row's current
 * adapter position and passes the tapped model to the listener.
 */
package app.classlist;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.mcq.R;

import java.util.ArrayList;

import letest.ncertbooks.model.ClassModel;

public class ClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * May be null, in which case row clicks do nothing.
     */
    private final Response.OnClickListener<ClassModel> listener;
    /**
     * Read both when binding and inside the holders' click handlers at click time, so clicks see
     * the list this field currently refers to.
     */
    private ArrayList<ClassModel> items;
    /**
     * The layout choice shared by every row; getItemViewType returns it for all positions.
     */
    private final int viewType;

    public ClassListAdapter(Context context, int viewType, ArrayList<ClassModel> items, Response.OnClickListener<ClassModel> listener) {
        this.context = context;
        this.viewType = viewType;
        this.items = items;
        this.listener = listener;
    }

    // Background colours cycle through seven entries by position.
    private int colorForPosition(int position) {
        // For a non-negative position each branch matches one value of position % 7, so position 9
        // meets (9 - 2) % 7 == 0 and gets class_bg_3, and position 14 wraps back to class_bg_1.
        if (position % 7 == 0) {
            return context.getResources().getColor(R.color.class_bg_1);
        } else if (position == 1 || (position - 1) % 7 == 0) {
            return context.getResources().getColor(R.color.class_bg_2);
        } else if (position == 2 || (position - 2) % 7 == 0) {
            return context.getResources().getColor(R.color.class_bg_3);
        } else if (position == 3 || (position - 3) % 7 == 0) {
            return context.getResources().getColor(R.color.class_bg_4);
        } else if (position == 4 || (position - 4) % 7 == 0) {
            return context.getResources().getColor(R.color.class_bg_5);
        } else if (position == 5 || (position - 5) % 7 == 0) {
            return context.getResources().getColor(R.color.class_bg_6);
        } else if (position == 6 || (position - 6) % 7 == 0) {
            return context.getResources().getColor(R.color.class_bg_7);
        } else {
            return context.getResources().getColor(R.color.class_bg_1);
        }
    }

    // Text colours cycle through seven entries by position.
    private int textColorForPosition(int position) {
        // Uses the same position-to-slot mapping as colorForPosition, so a row's text colour slot
        // matches its background slot; position 8 gets class_text_2.
        if (position % 7 == 0) {
            return context.getResources().getColor(R.color.class_text_1);
        } else if (position == 1 || (position - 1) % 7 == 0) {
            return context.getResources().getColor(R.color.class_text_2);
        } else if (position == 2 || (position - 2) % 7 == 0) {
            return context.getResources().getColor(R.color.class_text_3);
        } else if (position == 3 || (position - 3) % 7 == 0) {
            return context.getResources().getColor(R.color.class_text_4);
        } else if (position == 4 || (position - 4) % 7 == 0) {
            return context.getResources().getColor(R.color.class_text_5);
        } else if (position == 5 || (position - 5) % 7 == 0) {
            return context.getResources().getColor(R.color.class_text_6);
        } else if (position == 6 || (position - 6) % 7 == 0) {
            return context.getResources().getColor(R.color.class_text_7);
        } else {
            return context.getResources().getColor(R.color.class_text_1);
        }
    }

    // Background drawables cycle through seven entries by position.
    private int backgroundForPosition(int position) {
        // Same seven-step mapping, but returns a drawable resource id rather than a resolved
        // colour, for use with setBackgroundResource.
        if (position % 7 == 0) {
            return R.drawable.class_initial_bg_1;
        } else if (position == 1 || (position - 1) % 7 == 0) {
            return R.drawable.class_initial_bg_2;
        } else if (position == 2 || (position - 2) % 7 == 0) {
            return R.drawable.class_initial_bg_3;
        } else if (position == 3 || (position - 3) % 7 == 0) {
            return R.drawable.class_initial_bg_4;
        } else if (position == 4 || (position - 4) % 7 == 0) {
            return R.drawable.class_initial_bg_5;
        } else if (position == 5 || (position - 5) % 7 == 0) {
            return R.drawable.class_initial_bg_6;
        } else if (position == 6 || (position - 6) % 7 == 0) {
            return R.drawable.class_initial_bg_7;
        } else {
            return R.drawable.class_initial_bg_1;
        }
    }

    /**
     * SRC_ATOP tints the drawable's painted pixels and keeps its shape; Android Q (API 29) and
     * later use BlendModeColorFilter, older versions use the PorterDuff overload. The drawable
     * passed in is changed, here a row view's own background.
     */
    public static void setColorFilter(Drawable drawable, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_ATOP));
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Stops at the first digit, so "10th" returns true after its first character; null or empty
     * input returns false without looping.
     */
    public boolean containsDigit(String s) {
        boolean containsDigit = false;

        if (s != null && !s.isEmpty()) {
            for (char c : s.toCharArray()) {
                containsDigit = Character.isDigit(c);
                if (containsDigit) {
                    break;
                }
            }
        }

        return containsDigit;
    }

    private String getInitial(String title) {
        // Returned unchanged when the title is null or empty.
        String str = "X";
        if (!TextUtils.isEmpty(title)) {
            if (title.length() < 5) {
                //Short numeric titles ending in "th" lose the "th", others show their first letter.
                if (title.toLowerCase().endsWith("th") && containsDigit(title)) {
                    // replace removes every lowercase "th", not only the ending, so "10th" becomes
                    // "10"; the result can be longer than one character.
                    str = title.replace("th", "");
                } else {
                    str = title.substring(0, 1);
                }
            } else {
                // Titles of five or more characters always give their first character, e.g.
                // "Maths" gives "M".
                str = title.substring(0, 1);
            }
        }
        return str;
    }


    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // The position is ignored, so one adapter never mixes layouts.
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position comes from RecyclerView and indexes items directly, so it must fall within the
        // list's current size.
        ClassModel model = items.get(position);


        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).titleView.setText(model.getTitle());
            // The plain row tints its root view's background with the position's colour; this
            // branch has no try block.
            setColorFilter(((TitleHolder) holder).itemView.getBackground(), colorForPosition(position));
        } else if (holder instanceof SplitTitleHolder) {
            // Any exception in this branch, such as from a null title, is printed and the row
            // keeps whatever was set before it.
            try {
                // Splits on single spaces and shows only the first two pieces, so "Class 10
                // Science" shows "Class" and "10". A title of one piece shows it as the second
                // word.
                if (model.getTitle().contains(" ")) {
                    String[] split = model.getTitle().split(" ");
                    ((SplitTitleHolder) holder).firstWordView.setText(split[0]);
                    ((SplitTitleHolder) holder).secondWordView.setText(split.length > 1 ? split[1] : "");
                } else {
                    ((SplitTitleHolder) holder).firstWordView.setText("");
                    ((SplitTitleHolder) holder).secondWordView.setText(model.getTitle());
                }

                ((SplitTitleHolder) holder).secondWordView.setTextColor(textColorForPosition(position));
                // Only the second word takes the position's text colour; the container background
                // is tinted as in the plain row.
                setColorFilter(((SplitTitleHolder) holder).container.getBackground(), colorForPosition(position));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (holder instanceof InitialTitleHolder) {
            // A null title throws here and is caught below, leaving the row's previous text and
            // colours.
            try {
                // Only titles longer than one character show an initial; a one-character title
                // empties the initial view.
                if (model.getTitle().length() > 1) {
                    ((InitialTitleHolder) holder).initialView.setText(getInitial(model.getTitle()));
                    ((InitialTitleHolder) holder).titleView.setText(model.getTitle());
                } else {
                    ((InitialTitleHolder) holder).initialView.setText("");
                    ((InitialTitleHolder) holder).titleView.setText(model.getTitle());
                }


                ((InitialTitleHolder) holder).initialView.setBackgroundResource(backgroundForPosition(position));
                ((InitialTitleHolder) holder).initialView.setTextColor(textColorForPosition(position));
            } catch (Exception e) {
                // Printing the trace is the only handling; binding continues with the next row.
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType here is the value getItemViewType returned, which is always the adapter's
        // field.
        if (viewType == 1) {
            return new SplitTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_list_split, parent, false));
        } else if (viewType == 2) {
            return new InitialTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_list_initial, parent, false));
        } else {
            return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_list_title, parent, false));
        }
    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        TitleHolder(View view) {
            super(view);
            // Looked up once when the holder is created and reused on every bind.
            titleView = view.findViewById(R.id.tv_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row without an adapter position, e.g. during an update, passes nothing.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Reads the model at click time rather than capturing it at bind, so a
                        // recycled holder reports the item it currently shows.
                        listener.onItemClicked(view, items.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    public class SplitTitleHolder extends RecyclerView.ViewHolder {
        private final LinearLayout container;
        private TextView firstWordView;
        private TextView secondWordView;

        SplitTitleHolder(View view) {
            super(view);
            firstWordView = view.findViewById(R.id.tv_name_first);
            secondWordView = view.findViewById(R.id.tv_name);
            // Must be a LinearLayout in item_class_list_split; onBindViewHolder tints its
            // background.
            container = view.findViewById(R.id.container);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same guard as in TitleHolder: a null listener or a row without a position
                    // ignores the click.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClicked(view, items.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    public class InitialTitleHolder extends RecyclerView.ViewHolder {
        private TextView initialView;
        private TextView titleView;

        InitialTitleHolder(View view) {
            super(view);
            // The same tv_name_first id holds the initial badge in item_class_list_initial, whose
            // background is set per position.
            initialView = view.findViewById(R.id.tv_name_first);
            titleView = view.findViewById(R.id.tv_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Passes the tapped row's view along with its model, as the other holders
                        // do.
                        listener.onItemClicked(view, items.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
