/*
 * Holds one vehicle's id, registration, type and distance and fuel units, with plain getters and
 * setters.
 */
package com.telvato.mileagecalculator.model;

public class Vehicle {

    private int vId;
    private String vRegNO;
    private String type;
    private String distanceUnit;
    private String fuelUnit;

    public Vehicle(){
    }

    /**
     * The parameters take fuelUnit before distanceUnit, so callers must pass them in that order
     * even though the fields are assigned the other way round.
     */
    public Vehicle(int vId, String vRegNO, String type, String fuelUnit, String distanceUnit){
        this.vId=vId;
        this.vRegNO=vRegNO;
        this.type=type;
        this.distanceUnit=distanceUnit;
        this.fuelUnit=fuelUnit;
    }

    /**
     * Same parameter order as above, leaving vId at 0.
     */
    public Vehicle(String vRegNO, String type, String fuelUnit, String distanceUnit){
        this.vRegNO=vRegNO;
        this.type=type;
        this.distanceUnit=distanceUnit;
        this.fuelUnit=fuelUnit;
    }

    public int getvId() {
        return vId;
    }

    public void setvId(int vId) {
        this.vId = vId;
    }

    public String getvRegNO() {
        return vRegNO;
    }

    public void setvRegNO(String vRegNO) {
        this.vRegNO = vRegNO;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFuelUnit() {
        return fuelUnit;
    }

    public void setFuelUnit(String fuelUnit) {
        this.fuelUnit = fuelUnit;
    }

    public String getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(String distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    @Override
    public String toString() {
        // Only the registration and type appear; the id and units are left out.
        return "Vehicle{" +
                "vRegNO='" + vRegNO + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
