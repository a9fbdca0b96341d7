package com.pridavex.model;

import java.io.Serializable;
import java.util.List;

public class MLShowPhotoData implements Serializable {
    public int index;
    public List<MLBizPictureData> mlBizPictureDatas;
}
