package jp.co.ixvano.star.bt;

import com.docomostar.io.ConnectionException;
import com.docomostar.media.MediaException;

/**
 * 
 * <p>
 * BT実装のメディアリソースを扱うユーティリティクラス<br>
 * </p>
 * 
 */
public class BTUtil {
    /**
     * 
     * <p>
     * インスタンス化不可<br>
     * </p>
     * 
     */
    private BTUtil() {
    }

    /**
     * 
     * <p>
     * このMediaImageがもともとこの実装であるかどうかをチェックします。
     * </p>
     * 
     * @param media
     *            [MediaImage] 判定対象
     * @return [boolean] true - このMediaImageは移動対象
     */
    public static boolean isBTMediaImage(com.docomostar.media.MediaImage media) {
        // A null argument gives false, because instanceof is false for null.
        return (media instanceof jp.co.ixvano.star.bt.MediaImage);
    }

    /**
     * 
     * <p>
     * このMediaImageの読み込み済みデータから新しいMediaImageを作成します。
     * </p>
     * 
     * @param media
     *            [MediaImage] 判定対象
     * @return [MediaImage] 移動済みの新しいimage
     * @exception IllegalArgumentException
     *                mediaがそもそもこの実装では無い場合
     */
    public static com.docomostar.media.MediaImage copyMediaImage(com.docomostar.media.MediaImage media) {
        // Only this package's classes expose orig, so anything else is refused.
        if (!isBTMediaImage(media)) {
            throw new IllegalArgumentException();
        }

        jp.co.ixvano.star.bt.MediaImage img = (jp.co.ixvano.star.bt.MediaImage) media;

        // orig is null when the source never loaded its data or has dropped it. There is nothing
        // to copy from.
        if (img.orig == null) {
            throw new MediaException(1);
        }
        // origが存在する
        com.docomostar.media.MediaImage ret = null;
        try {
            // The copy is a new platform object built from the cached bytes and returned already
            // in use. Releasing it is the caller's job.
            ret = com.docomostar.media.MediaManager.getImage(img.orig);
            ret.use();
        } catch (ConnectionException e) {
            // The checked ConnectionException becomes MediaException code 4, so callers see only
            // the unchecked type.
            throw new MediaException(4, e
                    .toString());
        }
        return ret;
    }

    /**
     * 
     * <p>
     * このMediaImage配列の要素がすべてこの実装であるかをチェックします。
     * </p>
     * 
     * @param medias
     *            [MediaImage[]] 判定対象
     * @return [boolean] true - すべての要素がこの実装
     */
    public static boolean isBTMediaImages(com.docomostar.media.MediaImage[] medias) {
        // An empty array gives true. A null element gives false.
        for (int i = 0; i < medias.length; i++) {
            if (!BTUtil.isBTMediaImage(medias[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * 
     * <p>
     * 指定のMediaImage配列をCloneします。
     * </p>
     * 
     * @param medias
     *            [MediaImage[]] 取得対象
     * @return [MediaImage[]] クローン
     */
    public static com.docomostar.media.MediaImage[] copyMediaImages(com.docomostar.media.MediaImage[] medias) {
        com.docomostar.media.MediaImage[] ret = new com.docomostar.media.MediaImage[medias.length];
        for (int i = 0; i < ret.length; i++) {
            // Copies element by element. The first element that is null or of another
            // implementation ends the loop with IllegalArgumentException, and the copies already
            // made are released.
            try {
                ret[i] = copyMediaImage(medias[i]);
            } catch (RuntimeException e) {
                for (int j = 0; j < i; j++) {
                    ret[j].dispose();
                }
                throw e;
            }
        }
        return ret;
    }

    /**
     * 
     * <p>
     * このMediaSoundがもともとこの実装であるかどうかをチェックします。
     * </p>
     * 
     * @param media
     *            [MediaSound] 判定対象
     * @return [boolean] true - このMediaSoundは移動対象
     */
    public static boolean isBTMediaSound(com.docomostar.media.MediaSound media) {
        return (media instanceof jp.co.ixvano.star.bt.MediaSound);
    }

    /**
     * 
     * <p>
     * このMediaSoundの読み込み済みデータから新しいMediaSoundを作成します。
     * </p>
     * 
     * @param media
     *            [MediaSound] 判定対象
     * @return この実装へnew移し変えます。
     * @exception IllegalArgumentException
     *                mediaがそもそもこの実装では無い場合
     */
    public static com.docomostar.media.MediaSound copyMediaSound(com.docomostar.media.MediaSound media) {
        if (!isBTMediaSound(media)) {
            throw new IllegalArgumentException();
        }

        jp.co.ixvano.star.bt.MediaSound sound = (jp.co.ixvano.star.bt.MediaSound) media;

        if (sound.orig == null) {
            throw new MediaException(1);
        }
        // origが存在する
        com.docomostar.media.MediaSound ret;
        try {
            ret = com.docomostar.media.MediaManager.getSound(sound.orig);
            ret.use();
        } catch (ConnectionException e) {
            throw new MediaException(4, e
                    .toString());
        }
        return ret;
    }

    /**
     * 
     * <p>
     * このMediaMovieがもともとこの実装であるかどうかをチェックします。
     * </p>
     * 
     * @param media
     *            [MediaMovie] 判定対象
     * @return [boolean] true - このMediaMovieは移動対象
     */
    public static boolean isBTMediaMovie(com.docomostar.media.MediaMovie media) {
        return (media instanceof jp.co.ixvano.star.bt.MediaMovie);
    }

    /**
     * 
     * <p>
     * このMediaMovieの読み込み済みデータから新しいMediaMovieを作成します。
     * </p>
     * 
     * @param media
     *            [MediaMovie] 判定対象
     * @return この実装へnew移し変えます。
     * @exception IllegalArgumentException
     *                mediaがそもそもこの実装では無い場合
     */
    public static com.docomostar.media.MediaMovie copyMediaMovie(com.docomostar.media.MediaMovie media) {
        if (!isBTMediaMovie(media)) {
            throw new IllegalArgumentException();
        }

        jp.co.ixvano.star.bt.MediaMovie movie = (jp.co.ixvano.star.bt.MediaMovie) media;

        if (movie.orig == null) {
            throw new MediaException(1);
        }
        // origが存在する
        com.docomostar.media.MediaMovie ret;
        try {
            ret = com.docomostar.media.MediaManager.getMovie(movie.orig);
            ret.use();
        } catch (ConnectionException e) {
            throw new MediaException(4, e
                    .toString());
        }
        return ret;
    }

    /**
     * 
     * <p>
     * このAvatarDataがもともとこの実装であるかどうかをチェックします。
     * </p>
     * 
     * @param ava
     *            [AvatarData] 判定対象
     * @return [boolean] true - このAvatarDataは移動対象
     */
    public static boolean isBTAvatarData(com.docomostar.media.AvatarData ava) {
        return (ava instanceof jp.co.ixvano.star.bt.AvatarData);
    }

    /**
     * 
     * <p>
     * このAvatarDataの読み込み済みデータから新しいAvatarDataを作成します。
     * </p>
     * 
     * @param data
     *            [AvatarData] 判定対象
     * @return この実装へnew移し変えます。
     * @exception IllegalArgumentException
     *                dataがそもそもこの実装では無い場合
     */
    public static com.docomostar.media.AvatarData copyAvatarData(com.docomostar.media.AvatarData data) {
        if (!isBTAvatarData(data)) {
            throw new IllegalArgumentException();
        }

        jp.co.ixvano.star.bt.AvatarData avatar = (jp.co.ixvano.star.bt.AvatarData) data;

        if (avatar.orig == null) {
            throw new MediaException(1);
        }
        // origが存在する
        com.docomostar.media.AvatarData ret;
        try {
            ret = com.docomostar.media.MediaManager.getAvatarData(avatar.orig);
            ret.use();
        } catch (ConnectionException e) {
            throw new MediaException(4, e
                    .toString());
        }
        return ret;
    }

}
