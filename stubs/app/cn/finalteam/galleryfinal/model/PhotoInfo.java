// Stand-in for GalleryFinal's cn.finalteam.galleryfinal.model.PhotoInfo (the library is not
// served): one picked photo.
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {

    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
