package app.feedback

import app.chat.net.Resource
import app.chat.net.wrap

/*
 * The report calls of ReportServiceHolder as results: the reasons to choose from, and reporting a
 * feed or a user, each failure made by its error mapper.
 */

/** The reasons that can be chosen when reporting. */
suspend fun ReportServiceHolder.getLoadReportList(): Resource<List<ReportListData>> =
    wrap(ReportListErrorMapper.INSTANCE) { reportListContinuation() }

/** Reports feedId (by uid) for reason type, with the user's description. */
suspend fun ReportServiceHolder.reportFeed(type: Int, uid: String, feedId: String, desc: String): Resource<Boolean> =
    wrap(ReportListErrorMapperAlt.INSTANCE) { reportFeedIdContinuation(feedId, uid, type, desc) }

/** Reports the user reportedUid (by uid) for reason type. */
suspend fun ReportServiceHolder.reportUser(type: Int, reportedUid: String, uid: String): Resource<Boolean> =
    wrap(ReportListErrorMapperBackup.INSTANCE) { reportUserContinuation(uid, type, reportedUid) }
