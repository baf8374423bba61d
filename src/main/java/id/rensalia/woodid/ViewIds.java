/*
 * Collects view ids from the generated R.id class into public static final int constants on one
 * class that cannot be instantiated, so screens can refer to every layout id through a single
 * holder.
 */
package id.rensalia.woodid;

/**
 * View ids for the Java screens, each the layout's R.id.
 */
public final class ViewIds {
    /**
     * Each field copies the R.id entry of the same name, so removing or renaming that view id in
     * its layout makes this class fail to compile rather than fail at run time.
     */
    public static final int btnLogin = R.id.btnLogin;
    public static final int btnRegister = R.id.btnRegister;
    public static final int clRootLibrary = R.id.clRootLibrary;
    public static final int clRootLogin = R.id.clRootLogin;
    public static final int clRootRegistration = R.id.clRootRegistration;
    public static final int etAddress = R.id.etAddress;
    public static final int etEmail = R.id.etEmail;
    public static final int etFirstName = R.id.etFirstName;
    public static final int etInstitutionName = R.id.etInstitutionName;
    public static final int etInstitutionType = R.id.etInstitutionType;
    public static final int etLastName = R.id.etLastName;
    public static final int etPassword = R.id.etPassword;
    public static final int etPhone = R.id.etPhone;
    public static final int etPurpose = R.id.etPurpose;
    public static final int ivFullImage = R.id.ivFullImage;
    public static final int ivIcon = R.id.ivIcon;
    public static final int ivWoodImage = R.id.ivWoodImage;
    public static final int pbLogin = R.id.pbLogin;
    public static final int pbRegister = R.id.pbRegister;
    public static final int pdfView = R.id.pdfView;
    public static final int rvLibrary = R.id.rvLibrary;
    public static final int srlLibrary = R.id.srlLibrary;
    public static final int svChangePassword = R.id.svChangePassword;
    public static final int svLibrary = R.id.svLibrary;
    public static final int toolbar = R.id.toolbar;
    public static final int tvDescription = R.id.tvDescription;
    public static final int tvEnglish = R.id.tvEnglish;
    public static final int tvForgotPassword = R.id.tvForgotPassword;
    public static final int tvIndonesia = R.id.tvIndonesia;
    public static final int tvIucnStatus = R.id.tvIucnStatus;
    public static final int tvMessage = R.id.tvMessage;
    public static final int tvOrigin = R.id.tvOrigin;
    public static final int tvRegister = R.id.tvRegister;
    public static final int tvWoodId = R.id.tvWoodId;
    public static final int tvWoodName = R.id.tvWoodName;
    public static final int tvWoodTimestamp = R.id.tvWoodTimestamp;
    public static final int vEmptyState = R.id.vEmptyState;

    /**
     * Private and empty, so no code outside the class can create an instance; the class serves
     * only as a holder of constants.
     */
    private ViewIds() {
    }
}
