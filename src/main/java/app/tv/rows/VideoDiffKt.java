package app.tv.rows;

import androidx.leanback.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.common.models.vod.Video;

public abstract class VideoDiffKt {
    /**
     * Builds the list config with a diff callback that identifies videos by id and compares their contents by equality.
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
                // Content equality compares the whole video, so changed fields under the same id
                // are reported as changed.
                return Intrinsics.areEqual(oldItem, newItem);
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
