package ua.lormelor.androidtv.modules.vod

import androidx.leanback.widget.Row
import ua.lormelor.common.models.vod.Video

/** A detail-screen row that shows the video itself instead of a season's episodes. */
class VideoRow(val video: Video?) : Row()
