/*
 * Holds three SQL texts as package-private instance fields. None of them has ? placeholders to
 * bind. The MRU filter compares against the quoted text mruName, and the details query filters
 * BP_NO and MRO on empty strings.
 */
package com.example.sathiapp.dbhelper;

public class Queries {
    /**
     * Lists customers in the MRU whose MRO rows are active with MRO_STATUS 'A' and BILLING_STATUS
     * 'PE', joined to their outstanding amount on both BP_NO and MRO. distinct drops duplicate
     * rows that the joins produce.
     */
    String pendingRecordsQuery = "SELECT distinct customDetails.BP_NO,customDetails.MRU,customDetails.CUST_NAME,\n" +
                "customDetails.CUST_ADD1,customDetails.EMAIL1,customDetails.TELE1,customDetails.CITY,\n" +
                "customDetails.PIN_CODE,customDetails.INSTILLATION_NO,\n" +
                "customDetails.REGION,\n" +
                "customMRO.MRO,customMRO.PRE_READING,customMRO.PRE_READING_DATE,customMRO.METER_SR_NO,customMRO.EXCEP_ID,OUT_TTL_AMT,EXCEP_CHANCE\n" +
                "FROM MOB_APP_CUST_DETAILS as customDetails inner join \n" +
                "MOB_APP_CUST_MRO as customMRO on customDetails.BP_NO=customMRO.BP_NO and customMRO.MRO_STATUS='A' and customMRO.BILLING_STATUS='PE'  \n" +
                "inner join MOB_APP_OUTSTANDING_AMT as outStandingAmt on customMRO.BP_NO=outStandingAmt.BP_NO and customMRO.MRO=outStandingAmt.MRO left join MOB_APP_EXCEP_CHANCE  where upper(customDetails.MRU)=upper(\"mruName\")\n ";


    /**
     * For each BP_NO, keeps the meter-reading rows whose INVOICE_DATE equals that BP_NO's latest.
     * These are matched on BP_NO and MRO to customer MRO rows in the MRU with MRO_STATUS 'C' and
     * BILLING_STATUS 'ES' or 'AC'.
     */
    String completedRecordsQuery = "select BP_NO,MRO,INVOICE_DATE,CUST_NAME,CUST_ADD1,PRE_READING_DATE,BILLING_STATUS from\n" +
            "( select *from(select a.BP_NO,a.MRO,a.INVOICE_DATE from \n" +
            "MOB_APP_METER_READING as a left join (select BP_NO,max(INVOICE_DATE)as INVOICE_DATE from \n" +
            "MOB_APP_METER_READING group by BP_NO)as b where a.BP_NO=b.BP_NO and a.INVOICE_DATE=b.INVOICE_DATE order by \n" +
            "a.BP_NO,a.MRO,a.INVOICE_DATE)as meterReading \n" +
            "inner join \n" +
            "(select *from(select cDetails.CUST_NAME,cDetails.CUST_ADD1,cMRO.BP_NO,cMRO.MRO,cMRO.PRE_READING_DATE,cMRO.BILLING_STATUS \n" +
            "from MOB_APP_CUST_DETAILS as cDetails inner join \n" +
            "MOB_APP_CUST_MRO as cMRO ON cDetails.BP_NO=cMRO.BP_NO where \n" +
            "upper(cDetails.MRU)=upper(\"mruName\") and cMRO.MRO_STATUS='C' and cMRO.BILLING_STATUS in ('ES','AC')))as customMRODetails \n" +
            "where meterReading.BP_NO=customMRODetails.BP_NO and \n" +
            "meterReading.MRO=customMRODetails.MRO)";

    /**
     * Derives consumption as current minus previous reading, for example 1250 - 1200 = 50.
     * TOTAL_AMOUNT adds outstanding, invoice, SGST, CGST and flexi amounts, for example 100 + 500
     * + 9 + 9 + 20 = 638.
     */
    String completedDetailsQuery = "select custMRO.BP_NO,custMRO.MRO,custMRO.PRE_READING ,\n" +
            "custMRO.PRE_READING_DATE,custMRO.METER_SR_NO,\n" +
            "custMRO.BILLING_STATUS,custMRO.EXCEP_ID,\n" +
            "meterReading.INVOICE_AMT,meterReading.INVOICE_NO,meterReading.INVOICE_DATE,meterReading.CURR_READING,meterReading.CURR_READING_DATE,\n" +
            "meterReading.OUT_TTL_AMT as OUT_STANDING_AMOUNT,meterReading.FLEXI_SGST,meterReading.FLEXI_CGST,meterReading.FLEXI_AMT,\n" +
            "(meterReading.CURR_READING-custMRO.PRE_READING)as CONSUMPTION_METER_READING,\n" +
            "(meterReading.OUT_TTL_AMT+meterReading.INVOICE_AMT+meterReading.FLEXI_SGST+meterReading.FLEXI_CGST+meterReading.FLEXI_AMT)as TOTAL_AMOUNT from MOB_APP_CUST_MRO as custMRO \n" +
            "inner join MOB_APP_METER_READING as meterReading on custMRO.BP_NO=meterReading.BP_NO and custMRO.MRO=meterReading.MRO  where custMRO.BP_NO='' and custMRO.MRO='' ";
}
