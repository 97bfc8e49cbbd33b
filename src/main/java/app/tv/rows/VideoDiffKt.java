package app.tv.rows;

import androidx.leanback.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.common.models.vod.Video;

public abstract class VideoDiffKt {
    /**
     * Builds the list config with a diff callback that compares videos only by id.
     */
    public static final PagingDataAdapter<Video> createConfig() {
        return new PagingDataAdapter<Video>(new VideoPresenter(true, true), new DiffUtil.ItemCallback() {
            public boolean isSameVideo(Video oldItem, Video newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return oldItem.getId() == newItem.getId();
            }

            public boolean isSameVideoContent(Video oldItem, Video newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Content equality also checks only the id, so a video whose other fields change
                // under the same id is not reported as changed.
                return oldItem.getId() == newItem.getId();
            }

            @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                return isSameVideoContent((Video) oldItem, (Video) newItem);
            }

            @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                return isSameVideo((Video) oldItem, (Video) newItem);
            }
        });
    }
}
