/*
 * Stand-in for the Lenovo pay SDK's result callback (not served here).
 */
package com.lenovo.paysdk;

public interface IPayResultCallback
{
    void onPayResult(ResultBean result);

    class ResultBean
    {
        private final boolean success;
        private final int detailCode;

        public ResultBean(boolean success, int detailCode)
        {
            this.success = success;
            this.detailCode = detailCode;
        }

        public boolean isSuccess()
        {
            return success;
        }

        public int getDetailCode()
        {
            return detailCode;
        }
    }
}
