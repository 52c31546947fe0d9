/*
 * Filters what is typed into an EditText. Each newly inserted span must consist entirely of
 * repeats of the regex, or it is deleted; text longer than the limit is then trimmed. Optional
 * callbacks report each case. beforeTextChanged and onTextChanged record the text and the inserted
 * range, and afterTextChanged uses those values. The constructor does not register the watcher, so
 * the caller must add it to the EditText.
 */
package cn.zallero.gangzhonglv_zhsq.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PwdLimitUtils implements TextWatcher {
    private int editStart;
    private int editEnd;
    private EditText mEditText;
    private CharSequence temp;
    private String mRegEx = null;
    private int mLen = 0;
    private static PwdLimitUtils pwdLimitUtils;
    private IClainLimit mclainLimit;
    private Context context;

    public interface IClainLimit {
        void notMeetClaim();

        void outLimit();
    }

    public PwdLimitUtils(Context context, EditText editText, int len, String regEx, IClainLimit... listener) {
        this.context = context;
        mEditText = editText;
        // Only the first listener is kept. With no listener, the filtering still runs but reports
        // nothing.
        if (listener != null && listener.length > 0)
            mclainLimit = listener[0];
        mLen = len;
        mRegEx = regEx;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        temp = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        editStart = start;
        // The inserted characters occupy [start, start + count). A pure deletion has count 0,
        // which skips the regex check.
        editEnd = start + count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String t = s.toString();
        if (editEnd > editStart) {
            // 只校验新输入的字符
            String tem = t.substring(editStart, editEnd);
            // Wrapping the regex as (?:regex)+ lets a single-character rule accept a
            // multi-character paste, and matches() requires the whole span to fit. With [a-z0-9],
            // "ab1" passes, while "ab!" fails and all three characters are removed.
            Pattern pattern = Pattern.compile("(?:" + mRegEx + ")+");
            Matcher matcher = pattern.matcher(tem);
            if (!matcher.matches()) {
                if (mclainLimit != null)
                    mclainLimit.notMeetClaim();
                s.delete(editStart, editEnd);
            }
        }
        if (temp.length() > mLen) {
            if (mclainLimit != null)
                mclainLimit.outLimit();
            // The excess is removed from just before editEnd. With mLen 6, temp length 8 and
            // editEnd 8, characters [6, 8) are deleted.
            s.delete(editEnd - (temp.length() - mLen), editEnd);
        }
    }


}
