package lorlalin;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

/**
 * The launcher activity. The bridges in lorlalin.exts run on ddActivity, the running one.
 */
public class LorlalinActivity extends Cocos2dxActivity
{
    public static LorlalinActivity ddActivity;

    public Cocos2dxGLSurfaceView mGLView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ddActivity = this;

        mGLView = new Cocos2dxGLSurfaceView(this);
        mGLView.mRenderer = new Cocos2dxRenderer();
        setContentView(mGLView);
    }

    /**
     * The app's version code, or 0 if the package manager does not know it.
     */
    public static int getVersion()
    {
        try
        {
            return ddActivity.getPackageManager().getPackageInfo(ddActivity.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.e("lorlalin", "", e);
            return 0;
        }
    }
}
