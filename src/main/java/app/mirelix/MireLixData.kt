package app.mirelix

import com.weldalin.pome.data.dto.qustion.QuestionAnswerDto

/**
 * boundaryIndex is nullable, so a list with no boundary is allowed.
 */
data class MireLixData(val list: List<QuestionAnswerDto>, val boundaryIndex: Int?)
