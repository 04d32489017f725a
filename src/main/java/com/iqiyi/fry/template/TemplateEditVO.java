/*
 * Parcelable, JSON-mapped record of a template edit: template identity and description, the user's
 * clips, material count and duration, info and cover lists, filter, signature and material files.
 * A full constructor assigns all fourteen fields, a mask constructor substitutes defaults for
 * chosen arguments, and the no-arg constructor uses the mask to default everything. isEditable
 * checks on disk that the referenced files still exist. writeToParcel and Creator.createFromParcel
 * must stay in lockstep: fields go out and come back in the same order, and boxed integers, the
 * signature and every list except the clip list carry a 0/1 presence flag.
 */
package com.iqiyi.fry.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.fry.data.IBaseEditVO;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.TempleteInfoItem;
import com.iqiyi.fry.template.model.IntellectCoverData;
import com.iqiyi.fry.template.model.SignatureItem;
import com.iqiyi.fry.template.vo.TemplateMaterialVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.io.files.FileUtils2;

public final class TemplateEditVO implements IBaseEditVO {

    @SerializedName("template_subtype")
    public int templateSubtype;
    @SerializedName("template_id")
    public String templateId;
    @SerializedName("template_desc")
    public String templateJson;//模板desc
    @SerializedName("template_type")
    public int templateType;
    @SerializedName("template_name")
    public String templateName;
    @SerializedName("mutable_video_list")
    public ArrayList<TemplateVideoVO> mutableVideoList;
    @SerializedName("material_count")
    public Integer materialCount;
    @SerializedName("material_total_duration")
    public Integer materialTotalDuration;
    @SerializedName("template_info_list")
    public List<TempleteInfoItem> templateInfoList;
    @SerializedName("template_index")
    public int templateIndex;
    @SerializedName("intellect_cover_data_list")
    public List<IntellectCoverData> intellectCoverDataList;
    @SerializedName("filter_info")
    public String filterInfo;
    @SerializedName("signature_item")
    public SignatureItem signatureItem;
    @SerializedName("video_materials")
    public List<TemplateMaterialVO> videoMaterials;

    public final void setTemplateJson(String templateJson) {
        this.templateJson = templateJson;
    }

    public final void setMutableVideoList(ArrayList<TemplateVideoVO> mutableVideoList) {
        this.mutableVideoList = mutableVideoList;
    }

    /**
     * Assigns every field exactly as given, with no defaults and no null checks.
     */
    public TemplateEditVO(int templateSubtype, String templateId, String templateJson, int templateType, String templateName, ArrayList<TemplateVideoVO> mutableVideoList, Integer materialCount, Integer materialTotalDuration, List<TempleteInfoItem> templateInfoList, int templateIndex, List<IntellectCoverData> intellectCoverDataList, String filterInfo, SignatureItem signatureItem, List<TemplateMaterialVO> videoMaterials) {
        this.templateSubtype = templateSubtype;
        this.templateId = templateId;
        this.templateJson = templateJson;
        this.templateType = templateType;
        this.templateName = templateName;
        this.mutableVideoList = mutableVideoList;
        this.materialCount = materialCount;
        this.materialTotalDuration = materialTotalDuration;
        this.templateInfoList = templateInfoList;
        this.templateIndex = templateIndex;
        this.intellectCoverDataList = intellectCoverDataList;
        this.filterInfo = filterInfo;
        this.signatureItem = signatureItem;
        this.videoMaterials = videoMaterials;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public TemplateEditVO(int templateSubtype, String templateId, String templateJson, int templateType, String templateName, ArrayList mutableVideoList, Integer materialCount, Integer materialTotalDuration, List templateInfoList, int templateIndex, List intellectCoverDataList, String filterInfo, SignatureItem signatureItem, List videoMaterials, int mask) {
        // Bit values 1, 2, 4 … 8192 map in order to the fourteen arguments, from templateSubtype
        // to videoMaterials. For example, mask 6 replaces templateId and templateJson with empty
        // strings and keeps every other argument. The defaults are 0 for ints, "" for templateId
        // and templateJson, a new empty list for the clip list, and null for everything else.
        this((mask & 1) != 0 ? 0 : templateSubtype,
                (mask & 2) != 0 ? "" : templateId,
                (mask & 4) != 0 ? "" : templateJson,
                (mask & 8) != 0 ? 0 : templateType,
                (mask & 16) != 0 ? null : templateName,
                (mask & 32) != 0 ? new ArrayList() : mutableVideoList,
                (mask & 64) != 0 ? null : materialCount,
                (mask & 128) != 0 ? null : materialTotalDuration,
                (mask & 256) != 0 ? null : templateInfoList,
                (mask & 512) != 0 ? 0 : templateIndex,
                (mask & 1024) != 0 ? null : intellectCoverDataList,
                (mask & 2048) != 0 ? null : filterInfo,
                (mask & 4096) != 0 ? null : signatureItem,
                (mask & 8192) != 0 ? null : videoMaterials);
    }

    public TemplateEditVO() {
        // 16383 is 2^14-1 with all fourteen bits set, so every argument passed here is overridden.
        // The result has empty id and description strings, an empty clip list, zero ints, and null
        // for the remaining fields.
        this(0, null, null, 0, null, null, null, null, null, 0, null, null, null, null, 16383);
    }

    /**
     * Returns true only if at least one clip exists and every clip path and every material path
     * exists on disk; a null or empty material list counts as valid. For example, two present
     * clips and no materials give true, while zero clips give false whatever the materials are.
     */
    @Override
    public boolean isEditable() {
        boolean videosValid;
        if (this.mutableVideoList.isEmpty()) {
            videosValid = false;
        } else {
            final Iterator<TemplateVideoVO> iterator = this.mutableVideoList.iterator();
            if (!iterator.hasNext()) {
                throw new UnsupportedOperationException("Empty sequence can't be reduced.");
            }
            // fileExists is called before the && is applied, so every path is still checked after
            // one fails; the result is the AND of all the checks.
            boolean acc = FileUtils2.fileExists(iterator.next().localPath);
            while (iterator.hasNext()) {
                final boolean valid = FileUtils2.fileExists(iterator.next().localPath);
                acc = acc && valid;
            }
            videosValid = acc;
        }

        boolean materialsValid;
        if (this.videoMaterials == null || this.videoMaterials.isEmpty()) {
            materialsValid = true;
        } else {
            final Iterator<TemplateMaterialVO> iterator = this.videoMaterials.iterator();
            if (!iterator.hasNext()) {
                throw new UnsupportedOperationException("Empty sequence can't be reduced.");
            }
            boolean acc = FileUtils2.fileExists(iterator.next().localPath);
            while (iterator.hasNext()) {
                final boolean valid = FileUtils2.fileExists(iterator.next().localPath);
                acc = acc && valid;
            }
            materialsValid = acc;
        }

        return videosValid && materialsValid;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here is the parcel format, and createFromParcel reads the same sequence,
        // so adding or moving a field means changing both.
        out.writeInt(this.templateSubtype);
        out.writeString(this.templateId);
        out.writeString(this.templateJson);
        out.writeInt(this.templateType);
        out.writeString(this.templateName);
        ArrayList<TemplateVideoVO> videoList = this.mutableVideoList;
        // The clip list has no presence flag: its size is written, then each clip inline.
        out.writeInt(videoList.size());
        for (TemplateVideoVO video : videoList) {
            video.writeToParcel(out, flags);
        }

        // Presence flag: a null Integer writes only 0, and a value writes 1 followed by the value,
        // so a materialCount of 5 becomes the ints 1, 5.
        if (this.materialCount == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.materialCount);
        }

        if (this.materialTotalDuration == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.materialTotalDuration);
        }

        List<TempleteInfoItem> infoList = this.templateInfoList;
        if (infoList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // A list writes flag 1, then its size, then each element inline; a null list writes
            // only 0, and an empty one writes 1, 0.
            out.writeInt(infoList.size());
            for (TempleteInfoItem item : infoList) {
                item.writeToParcel(out, flags);
            }
        }

        out.writeInt(this.templateIndex);
        List<IntellectCoverData> coverDataList = this.intellectCoverDataList;
        if (coverDataList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(coverDataList.size());
            for (IntellectCoverData coverData : coverDataList) {
                coverData.writeToParcel(out, flags);
            }
        }

        // writeString carries null itself, so strings need no flag.
        out.writeString(this.filterInfo);
        SignatureItem signature = this.signatureItem;
        if (signature == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            signature.writeToParcel(out, flags);
        }

        List<TemplateMaterialVO> materials = this.videoMaterials;
        if (materials == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(materials.size());
            for (TemplateMaterialVO material : materials) {
                material.writeToParcel(out, flags);
            }
        }

    }

    /**
     * CREATOR is the static field that Android's Parcelable contract requires for rebuilding
     * instances from a parcel.
     */
    public static final Parcelable.Creator<TemplateEditVO> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator {
        @Override
        public TemplateEditVO createFromParcel(Parcel parcel) {
            int templateSubtype = parcel.readInt();
            String templateId = parcel.readString();
            String templateJson = parcel.readString();
            int templateType = parcel.readInt();
            String templateName = parcel.readString();
            int videoCount = parcel.readInt();
            // Each read mirrors writeToParcel step by step; the count sizes the list, and the i !=
            // count loop reads exactly that many elements.
            final ArrayList<TemplateVideoVO> mutableVideoList = new ArrayList<>(videoCount);
            for (int i = 0; i != videoCount; i++) {
                mutableVideoList.add(TemplateVideoVO.CREATOR.createFromParcel(parcel));
            }

            // The flag int is read first, and the following int is consumed as the value only when
            // the flag is nonzero.
            Integer materialCount = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            Integer materialTotalDuration = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());

            ArrayList<TempleteInfoItem> templateInfoList;
            if (parcel.readInt() == 0) {
                templateInfoList = null;
            } else {
                final int infoCount = parcel.readInt();
                templateInfoList = new ArrayList<>(infoCount);
                for (int i = 0; i != infoCount; i++) {
                    templateInfoList.add((TempleteInfoItem) TempleteInfoItem.CREATOR.createFromParcel(parcel));
                }
            }

            int templateIndex = parcel.readInt();
            ArrayList<IntellectCoverData> intellectCoverDataList;
            if (parcel.readInt() == 0) {
                intellectCoverDataList = null;
            } else {
                final int coverCount = parcel.readInt();
                intellectCoverDataList = new ArrayList<>(coverCount);
                for (int i = 0; i != coverCount; i++) {
                    intellectCoverDataList.add((IntellectCoverData) IntellectCoverData.CREATOR.createFromParcel(parcel));
                }
            }

            String filterInfo = parcel.readString();
            SignatureItem signatureItem = parcel.readInt() == 0 ? null
                    : (SignatureItem) SignatureItem.CREATOR.createFromParcel(parcel);

            ArrayList<TemplateMaterialVO> videoMaterials;
            if (parcel.readInt() == 0) {
                videoMaterials = null;
            } else {
                final int materialCountInList = parcel.readInt();
                videoMaterials = new ArrayList<>(materialCountInList);
                for (int i = 0; i != materialCountInList; i++) {
                    videoMaterials.add((TemplateMaterialVO) TemplateMaterialVO.CREATOR.createFromParcel(parcel));
                }
            }

            // This goes through the full constructor, so no defaults apply; absent flags come back
            // as null, and an empty list stays empty rather than null.
            return new TemplateEditVO(templateSubtype, templateId, templateJson, templateType, templateName, mutableVideoList, materialCount, materialTotalDuration, templateInfoList, templateIndex, intellectCoverDataList, filterInfo, signatureItem, videoMaterials);
        }

        @Override
        public TemplateEditVO[] newArray(int size) {
            return new TemplateEditVO[size];
        }
    }
}
