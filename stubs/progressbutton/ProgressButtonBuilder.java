// Working replacement for the builder of the unserved progress button widget: sets up the first
// ProgressButton found in the given layout.
package progressbutton;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class ProgressButtonBuilder {
    private final ProgressButton button;
    private boolean enabled = true;
    private String text;

    private ProgressButtonBuilder(ProgressButton button) {
        this.button = button;
    }

    public static ProgressButtonBuilder create(Activity activity, View layout) {
        return new ProgressButtonBuilder(find(layout));
    }

    private static ProgressButton find(View view) {
        if (view instanceof ProgressButton) return (ProgressButton) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ProgressButton button = find(((ViewGroup) view).getChildAt(i));
                if (button != null) return button;
            }
        }
        return null;
    }

    public ProgressButtonBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ProgressButtonBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public ProgressButton build(ProgressButton.ClickListener listener) {
        button.setEnabled(enabled);
        button.setText(text);
        button.setOnClickListener(listener::onClicked);
        return button;
    }
}
