/*
 * Describes one product model: its id, model and sub-model names, picture resource id, error-tips
 * resource id, and whether custom service is supported.
 */
package com.aldevia.trailcamgo.model;

public class ProductInfo {
    public int mProductId;
    public String mModelName;
    public String mSubModelName;
    public int mProductPicResId;
    public int mProductErrorTipsResId;
    public boolean mSupportCustomService;

    /**
     * Leaves mProductErrorTipsResId at 0; use the other constructor when an error-tips resource
     * exists.
     */
    public ProductInfo(int productId, String modelName, String subModelName, int productPicResId, boolean isSupportCustomService) {
        mProductId = productId;
        mModelName = modelName;
        mSubModelName = subModelName;
        mProductPicResId = productPicResId;
        mSupportCustomService = isSupportCustomService;
    }

    /**
     * Works like the first constructor, plus the error-tips resource id.
     */
    public ProductInfo(int productId, String modelName, String subModelName, int productPicResId, int productErrorTipsResId, boolean isSupportCustomService) {
        mProductId = productId;
        mModelName = modelName;
        mSubModelName = subModelName;
        mProductPicResId = productPicResId;
        this.mProductErrorTipsResId = productErrorTipsResId;
        mSupportCustomService = isSupportCustomService;
    }


}
