/*
 * Lets DiffUtil match upload containers across list updates: type plus upload list reference
 * identify a row, and only the code decides whether a matched row is rebound.
 */
package com.lanbedex.citizenframeworklib.uploads;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.lanbedex.citizenframeworklib.data.models.UploadDataContainer;

import java.util.Objects;

/**
 * Containers are matched by type and upload list reference and redrawn when their code changes.
 */
public class UploadDataContainerDiffCallback extends DiffUtil.ItemCallback<UploadDataContainer> {

    @Override
    public boolean areItemsTheSame(@NonNull UploadDataContainer oldItem, @NonNull UploadDataContainer newItem) {
        return oldItem.getType() == newItem.getType()
                && Objects.equals(oldItem.getUploadListReference(), newItem.getUploadListReference());
    }

    @Override
    public boolean areContentsTheSame(@NonNull UploadDataContainer oldItem, @NonNull UploadDataContainer newItem) {
        // Objects.equals treats two null codes as equal, so such rows count as unchanged.
        return Objects.equals(oldItem.getCode(), newItem.getCode());
    }
}
