/*
 * Serializes a video object, which holds either a local file path or a URL, into a byte block of
 * header plus payload, and restores it from one. toBytes looks up the object's content id in its
 * temp data, validates the video, then writes the header, a payload size, a character count and
 * each character of the path or URL. readFrom reverses this and stores the codec's id back into
 * the object's temp data, where a later toBytes looks for it. getDataSize and getDataLength are
 * used by both directions, so the sizes written and the sizes checked match.
 */
package com.samsung.samm.lib.video;

import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Log;

import com.samsung.samm.common.SObject;
import com.samsung.samm.common.SObjectVideo;

public class VideoObjectCodec extends ObjectCodec {
    public VideoObjectCodec()
    {
        setParent(null);
        type = 6; // video object
    }

    public VideoObjectCodec(ObjectCodec codec, SObject sobjVideo)
    {
        setParent(codec);
        type = 6; // video object

        object = sobjVideo;
    }

    /**
     * Fails on a null or invalid rect, on a local file with no recognized video format, or on URL
     * style with a null URL; any other style is not checked. reset(imageID) runs only when every
     * check passes.
     */
    public boolean validateVideo(int imageID) {
        SObjectVideo objVideo = (SObjectVideo)object;

        RectF rect = objVideo.getRect();
        if (rect == null) {
            Log.e("SAMMLibraryCore", "Video rect is null");
            return false;
        }
        if (!isValidRect(rect)) {
            return false;
        }

        // style 0: local video file, style 1: video URL
        if (objVideo.getStyle() == 0) {
            if (0 == getVideoFormat(objVideo.getVideoPath())) {
                return false;
            }
        } else if (objVideo.getStyle() == 1) {
            if (objVideo.getVideoURL() == null) {
                return false;
            }
        }

        reset(imageID);

        return true;
    }

    /**
     * Gives the number of characters to serialize: 0 for a null object, for a style other than 0
     * or 1, or for a null string. A local-file object whose content-size temp value is positive
     * also gives 0, so its path is not written at all.
     */
    private int getDataLength()
    {
        String video = null;
        if (object != null) {
            if (object.getStyle() == 0) {
                if (object.getTempIntData("SAMM___LIBRARY___CONTENT___SIZE___KEY", 0) > 0) {
                    return 0;
                }
                video = ((SObjectVideo) object).getVideoPath();
            } else if (object.getStyle() == 1) {
                video = ((SObjectVideo) object).getVideoURL();
            }
        } else {
            return 0;
        }

        if (null == video) {
            return 0;
        }

        return video.length();
    }

    /**
     * Does not check object for null itself; toBytes calls it only after a positive getDataLength,
     * which implies a non-null object.
     */
    private char[] getDataChars()
    {
        String video = null;
        if (object.getStyle() == 0) {
            video = ((SObjectVideo) object).getVideoPath();
        } else if (object.getStyle() == 1) {
            video = ((SObjectVideo) object).getVideoURL();
        }

        if (null == video) {
            return null;
        }

        return video.toCharArray();
    }

    @Override
    protected void reset()
    {
        super.reset();
    }

    @Override
    public int getDataSize()
    {
        int size = 0;

        // Worked example: a 10-character path gives 6 + 10 * 2 = 26 bytes, and toBytes then writes
        // a payload size of 22.
        size += 6; // payload size (integer) and data length
        size += getDataLength() * 2; // character * length

        return size;
    }

    @Override
    public int readFrom(byte[] ref, int offset)
    {
        if ((ref == null) || (offset < 0)) {
            return -1;
        }

        if (object == null) {
            return -1;
        }

        int size = 0;
        int payloadSize = 0;
        int begin = 0;

        // Read Header
        size = readHeader(ref, offset);
        if (size < 0) {
            return -1;
        }

        // start of this object, header included
        begin = offset;
        offset += size;

        int[] number = new int[1];
        int[] value = new int[1];

        SObjectVideo obj = (SObjectVideo) object;

        // Saving the id here lets a later toBytes find it under the same temp key instead of
        // failing on a missing id.
        if ((obj.getStyle() == 0) || (obj.getStyle() == 1)) {
            obj.putTempData("SAMM___LIBRARY___CONTENT___ID___KEY", id);
        }

        offset = ByteStream.readInt(ref, offset, number);

        // Read Payload Size
        payloadSize = number[0];

        // A zero payload means no path or URL follows, so only the header and size field count as
        // consumed.
        if (payloadSize == 0) {
            return offset - begin;
        } else if (payloadSize < 0) {
            Log.e("SAMMLibraryCore", "SAMM Object Data is Invalid");
            return -1;
        }

        // Marks where the next object starts, so the character loop cannot read past this payload.
        final int nextObj = offset + payloadSize;

        offset = ByteStream.readValue(ref, offset, value);

        // Read Data Length
        int length = 0;
        length = value[0];
        if (length > 0) {
            char[] uri = new char[length];
            int i = 0;

            for (i = 0; i < length && offset < nextObj; i++) {
                offset = ByteStream.readValue(ref, offset, value);
                uri[i] = (char) value[0];
            }

            // Fewer characters than the declared length were available before nextObj, so the data
            // is truncated.
            if (i < length) {
                return -1;
            }

            if (obj.getStyle() == 0) {
                obj.setVideoPath(String.copyValueOf(uri));
            } else if (obj.getStyle() == 1) {
                obj.setVideoURL(String.copyValueOf(uri));
            }
        }

        // Recomputes the expected size from the object whose path or URL was just set; for 10
        // characters, 26 bytes must lie between the end of the header and offset.
        if (offset - (begin + size) != getDataSize()) {
            return -1;
        }

        // Counts from the start of the header, so the caller can advance by header plus size field
        // plus payload.
        return nextObj - begin;
    }

    @Override
    public byte[] toBytes(int layout[], int width, int height)
    {
        int id = -1;

        if (object == null) {
            return null;
        }

        SObjectVideo obj = (SObjectVideo) object;

        // Styles 0 and 1 need an id taken from temp data, normally stored there by readFrom, and a
        // passing validateVideo; other styles skip both.
        if ((obj.getStyle() == 0) || (obj.getStyle() == 1)) {
            // Get uniq ID
            id = obj.getTempIntData("SAMM___LIBRARY___CONTENT___ID___KEY", -1);
            if (id < 0) {
                Log.e("SAMMLibraryCore", "Image ID < 0");
                return null;
            }

            if (!validateVideo(id)) {
                return null;
            }
        }

        reset();

        byte[] data = new byte[getTotalSize()];
        int offset = 0;

        // Write Header
        offset = writeHeader(data, offset, width, height);
        if (offset < 0) {
            return null;
        }

        // Write Payload Size
        offset = ByteStream.writeInt(data, offset, (getDataSize() - 4));

        int length = getDataLength();

        // Write Data Length
        offset = ByteStream.writeValue(data, offset, length);
        // Write Data
        if (length > 0) {
            char[] dest = getDataChars();
            if (dest == null) {
                return null;
            }

            for (int i = 0; i < length; i++) {
                offset = ByteStream.writeValue(data, offset, dest[i]);
            }
        }

        // Confirms the bytes written fill exactly the buffer sized by getTotalSize; any mismatch
        // discards the output.
        if (offset != getTotalSize()) {
            return null;
        }

        return data;
    }

    public static int getVideoFormat(String filePath) {

        if (!isVideoFile(filePath)) {
            Log.e("SAMMLibraryCore", "Invalid Video File");
            return 0;
        }

        // With no dot, lastIndexOf gives -1 and the whole path becomes the extension. For example,
        // "clip.MP4" gives "MP4", which matches "mp4" ignoring case and returns 4.
        int dotIndex = filePath.lastIndexOf(".");
        String fileExtension = filePath.substring(dotIndex+1);
        // 0 means not supported
        int videoType = 0;
        if(fileExtension.compareToIgnoreCase("3gp") == 0) {
            videoType = 3;
        }
        else if(fileExtension.compareToIgnoreCase("mp4") == 0) {
            videoType = 4;
        }
        else if(fileExtension.compareToIgnoreCase("ts") == 0) {
            videoType = 5;
        }
        else if(fileExtension.compareToIgnoreCase("webm") == 0) {
            videoType = 6;
        }
        else if(fileExtension.compareToIgnoreCase("mkv") == 0) {
            videoType = 7;
        } else {
            Log.e("SAMMLibraryCore", "Unsupported video file format");
        }
        return videoType;
    }

    public static boolean isVideoFile(String videoPath)
    {
        boolean isVideo = false;
        if (videoPath == null) {
            return false;
        }

        MediaMetadataRetriever mediaRetriever = new MediaMetadataRetriever();

        try {
            mediaRetriever.setDataSource(videoPath);
            // On API level 10 or lower the MIME check is skipped, and a data source that opens
            // without an exception counts as a video.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                return true;
            }
            String videoType = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            String videoSupportedType = "video/";
            int lengthOfVideoSupportedType = videoSupportedType.length();
            if (null != videoType) {
                // The MIME type must start with "video/" and have at least one more character, so
                // "video/mp4" passes while "video/" or "audio/mp4" do not.
                if (videoType.indexOf(videoSupportedType) == 0) {
                    if (videoType.length() > lengthOfVideoSupportedType) {
                        isVideo = true;
                    }
                }
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return, so the retriever is always released.
            try { mediaRetriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        return isVideo;
    }
}
