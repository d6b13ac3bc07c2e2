/*
 * Carries one drug record as twelve strings: the ID plus one field for each of the eleven text
 * columns DBHandler defines. Dialogs reads them to fill, share and dial. Each getter returns its
 * field unchanged and each setter stores what it is given with no checks, so any field left unset
 * stays null.
 */
package com.galtelio.mdilite.Other;

public class DrugData {
    /**
     * Kept as a String although the tables declare ID as an integer; Dialogs puts it straight into
     * the error-report subject.
     */
    private String ID;
    private String Generic;
    private String Brand;
    private String Schedule;
    private String DosageForm;
    private String PackSize;
    /**
     * Holds what is stored under the PackType column, which CONSTANTS names TYPE.
     */
    private String PackType;
    private String ShelfLife;
    private String Manufacturer;
    private String Country;
    private String Importer;
    /**
     * Used as the dialed number by Dialogs.Call and as the Telephone line of a shared summary.
     */
    private String Telephone;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getSchedule() {
        return Schedule;
    }

    public void setSchedule(String schedule) {
        Schedule = schedule;
    }

    public String getDosageForm() {
        return DosageForm;
    }

    public void setDosageForm(String dosageForm) {
        DosageForm = dosageForm;
    }

    public String getPackSize() {
        return PackSize;
    }

    public void setPackSize(String packSize) {
        PackSize = packSize;
    }

    public String getPackType() {
        return PackType;
    }

    public void setPackType(String packType) {
        PackType = packType;
    }

    public String getShelfLife() {
        return ShelfLife;
    }

    public void setShelfLife(String shelfLife) {
        ShelfLife = shelfLife;
    }

    public String getManufacturer() {
        return Manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        Manufacturer = manufacturer;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getImporter() {
        return Importer;
    }

    public void setImporter(String importer) {
        Importer = importer;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getGeneric() {
        return Generic;
    }

    public void setGeneric(String generic) {
        Generic = generic;
    }
}
