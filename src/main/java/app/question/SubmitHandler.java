/*
 * Abstract presenter whose subclasses handle submitting a QuestionAnswerDto, with an edit flag,
 * prefix, thumbnail Uri and outcome flags.
 */
package app.question;

import android.net.Uri;

import com.weldalin.pome.data.dto.qustion.QuestionAnswerDto;

import app.lifecycle3.RxPresenter;

public abstract class SubmitHandler extends RxPresenter {
    public abstract void handleSubmit(boolean edit, QuestionAnswerDto questionAnswerDto, String prefix, Uri thumb, boolean success, boolean needThumb, boolean showTipsIfFailed);
}
