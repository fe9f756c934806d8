// Working replacement for the unserved progress button widget: a button that shows it is busy.
package progressbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class ProgressButton extends Button {

    public interface ClickListener {
        void onClicked(View view);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showProgress() {
        setEnabled(false);
        setText("Please wait...");
    }
}
